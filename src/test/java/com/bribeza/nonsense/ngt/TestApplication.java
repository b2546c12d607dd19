package com.bribeza.nonsense.ngt;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.backends.okhttp.OkHttpImagePipelineConfigFactory;
import com.squareup.okhttp.OkHttpClient;
import com.zendatra.lsfbbasetemplate.config.Config;

import java.security.Permission;

/**
 * Runs the real MyApplication.onCreate, whose licence check ends the process (no key ships), with
 * the exit trapped; then does only what a good key would have led to.
 */
public class TestApplication extends MyApplication {
    public static boolean refused;

    @Override
    public void onCreate() {
        SecurityManager previous = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }

            @Override
            public void checkPermission(Permission perm) {
            }
        });
        try {
            super.onCreate();
        } catch (SecurityException e) {
            refused = true;
        } finally {
            System.setSecurityManager(previous);
        }
        try {
            ApplicationInfo info = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            Config.Net_Token_Prefix = info.metaData.getString("Net_Token_Prefix");
            Config.Net_Token_Suffix = info.metaData.getString("Net_Token_Suffix");
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
        Fresco.initialize(this, OkHttpImagePipelineConfigFactory.newBuilder(this, new OkHttpClient()).build());
    }
}
