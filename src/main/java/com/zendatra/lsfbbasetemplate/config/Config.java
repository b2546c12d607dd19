/*
 * Holds static app-wide switches and settings, and sets them up once from the manifest metadata
 * through Config(context). That method checks a token against the package name, reads the network
 * token prefix and suffix, and starts Fresco when it is enabled. getUserId and setUserId use the
 * context stored there for SPUtils storage, so Config(context) has to run before them. The user id
 * is cached in a static field and written through to storage on every set.
 */
package com.zendatra.lsfbbasetemplate.config;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.backends.okhttp.OkHttpImagePipelineConfigFactory;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.squareup.okhttp.OkHttpClient;
import com.zendatra.lsfbbasetemplate.BaseServer.LsfbURLString;
import com.zendatra.lsfbbasetemplate.net.MD5;
import com.zendatra.lsfbbasetemplate.utils.LsfbLog;
import com.zendatra.lsfbbasetemplate.utils.SPUtils;
import com.zendatra.lsfbbasetemplate.utils.valid.Valid;

public class Config {
    public static boolean isDebug = true;
    public static boolean userFresco = true;
    public static boolean userPicasso = true;
    public static int TOKENTYPE = 1;
    private static String userid;
    public static boolean Style_Immersion = true;//沉浸式开关
    public static int Style_AppColor = 0xffFF4081;//APP主题颜色
    public static String Net_Token_Prefix = null;
    public static String Net_Token_Suffix = null;
    public static boolean showTitlebarLine = false;


    private static Context mContext;

    public static void Config(Context context) {
        mContext = context;
        try {
            LsfbLog.e(context.getPackageName());
            ApplicationInfo appInfo = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(),
                            PackageManager.GET_META_DATA);
            // A missing metaData bundle throws here and lands in the catch block. A token that
            // does not match also ends the process with System.exit(0).
            if (!checkToken(appInfo.metaData.getString("LSFBTOKEN"), context.getPackageName())) {
                LsfbLog.e("密钥不正确");
                System.exit(0);
            }
            Net_Token_Prefix=appInfo.metaData.getString("Net_Token_Prefix");
            Net_Token_Suffix=appInfo.metaData.getString("Net_Token_Suffix");
            if (Config.userFresco) {
                ImagePipelineConfig config = OkHttpImagePipelineConfigFactory
                        .newBuilder(context, new OkHttpClient())
                        .build();
                Fresco.initialize(context, config);
            }
        } catch (Exception e) {
            LsfbLog.e("参数配置有误" + Log.getStackTraceString(e.fillInStackTrace()));
            System.exit(0);
        }
    }

    public static void ConfigBaseURL(String url) {
        LsfbURLString.Build().setBASEURL(url);
    }

    public static String getUserId() {
        if (!Valid.noNull(userid)) {
            userid = SPUtils.get(mContext, "userid", "").toString();
        }
        // A stored empty string makes this return null rather than an empty id.
        return userid.isEmpty() ? null : userid;
    }

    public static void setUserId(String userid) {
        Config.userid = userid;
        SPUtils.put(mContext, "userid", userid);
    }

    /**
     * Splits the package name's MD5 string in half. Each character of the second half moves down
     * by its index when the index is even and up when it is odd, and each first-half character
     * rises by one. The method then hashes the second half followed by the first half and compares
     * the result with the token. For example, an 'a' at index 2 becomes '_', an 'a' at index 1
     * becomes 'b', and a first-half '9' becomes ':'.
     */
    private static boolean checkToken(String token, String packagename) {
        String temp = MD5.GetMD5Code(packagename);
        LsfbLog.e(temp);
        String frist = temp.substring(0, temp.length() / 2);
        LsfbLog.e(frist);
        String end = temp.substring(temp.length() / 2, temp.length());
        LsfbLog.e(end);
        char[] ends = end.toCharArray();
        char[] frists = frist.toCharArray();
        for (int i = 0; i < ends.length; i++) {
            if (i % 2 == 0) {
                ends[i] = (char) (ends[i] - (char) i);
            } else {
                ends[i] = (char) (ends[i] + (char) i);
            }
        }

        for (int i = 0; i < frists.length; i++) {
            frists[i] = (char) (frists[i] + (char) 1);
        }
        // A null token never matches, since equals returns false for null.
        if (MD5.GetMD5Code(new String(ends) + new String(frists)).equals(token)) {
            return true;
        } else {
            return false;
        }
    }

}
