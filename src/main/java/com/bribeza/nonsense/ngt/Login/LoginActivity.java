/*
 * Signs the user in with an account and password, or through QQ or WeChat via UMShareAPI, and
 * finishes itself once a user id is stored through Config. The password path calls LsfbServerLogin
 * and then logs into the chat server with the same credentials through loginHuanxinServer. The
 * social path authorizes if needed and fetches the profile into onComplete, which asks the server
 * to log in with the openid. If the server answers through its IServerCall callback, the profile
 * is posted at once. If it answers through OtherLoginReg, OtherLoginActivity opens, and its result
 * comes back through onActivityResult to upInfo. The type and mapTemp fields carry the chosen
 * platform and the profile between these asynchronous steps, so they must be set before those
 * callbacks fire.
 */
package com.bribeza.nonsense.ngt.Login;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.bribeza.nonsense.ngt.R;
import com.bribeza.nonsense.ngt.helpdeskdemo.DemoHelper;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.zendatra.lsfbbasetemplate.BaseServer.IServerCall;
import com.zendatra.lsfbbasetemplate.BaseServer.Login.LsfbLoginBean;
import com.zendatra.lsfbbasetemplate.BaseServer.Login.LsfbServerLogin;
import com.zendatra.lsfbbasetemplate.BaseServer.Login.OtherLoginReg;
import com.zendatra.lsfbbasetemplate.LsfbActivity;
import com.zendatra.lsfbbasetemplate.LsfbAppManager;
import com.zendatra.lsfbbasetemplate.annotation.ContentView;
import com.zendatra.lsfbbasetemplate.annotation.OnClick;
import com.zendatra.lsfbbasetemplate.annotation.ViewInject;
import com.zendatra.lsfbbasetemplate.config.Config;
import com.zendatra.lsfbbasetemplate.net.HttpClient;
import com.zendatra.lsfbbasetemplate.utils.DensityUtils;
import com.zendatra.lsfbbasetemplate.utils.LsfbLog;
import com.zendatra.lsfbbasetemplate.utils.SPUtils;
import com.zendatra.lsfbbasetemplate.utils.T;
import com.zendatra.lsfbbasetemplate.utils.valid.Valid;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

@ContentView(R.layout.aty_login)
public class LoginActivity extends LsfbActivity implements UMAuthListener {

    @ViewInject(R.id.actlogin_et_account)
    private EditText et_username;
    @ViewInject(R.id.actlogin_et_password)
    private EditText et_password;
    private ProgressDialog progressDialog;
    private boolean progressShow;
    /**
     * Created lazily on the first QQ or WeChat click and reused after that; onActivityResult also
     * forwards results to it.
     */
    UMShareAPI mShareAPI;
    /**
     * Platform code sent with the third-party login: "1" for QQ and "2" for WeChat. It is set on
     * each click and read later in onComplete, so it always reflects the most recent platform
     * chosen.
     */
    private String type;

    @Override
    public void initView() {
        getTitleBar().setTitleText("登陆", Color.BLACK);
        getTitleBar().setBackgroundColor(Color.WHITE);
        settitleBarHeight(DensityUtils.dp2px(this,48));
        // Adds a "注册" text button on the right of the title bar that opens RegisterActivity.
        TextView tv_register = new TextView(this);
        tv_register.setText("注册");
        tv_register.setTextColor(Color.BLACK);
        tv_register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(LoginActivity.this,RegisterActivity.class));
            }
        });
        getTitleBar().setRightView(tv_register,0,0, DensityUtils.dp2px(this,10),0);
    }

    @Override
    public void initEvent() {

    }

    @Override
    public void initData() {

    }

    /**
     * Handles the four bound views: password login, forgotten password, and the QQ and WeChat
     * logins.
     */
    @OnClick({R.id.atylogin_btn_submit, R.id.atylogin_text_forget,R.id.actlogin_img_qq,R.id.actlogin_img_weixin})
    public void onClick(final View view) {
        switch (view.getId()) {
            case R.id.atylogin_btn_submit:
                // Sends the account and password views together with the JPush registration ID;
                // the callback runs only when the server accepts the login.
                LsfbServerLogin.server(this, et_username, et_password, JPushInterface.getRegistrationID(this), new IServerCall<LsfbLoginBean>() {
                    @Override
                    public void call(LsfbLoginBean bean) {
                        Config.setUserId(bean.getMid());//保存用户ID
                        SPUtils.put(LoginActivity.this, "username", et_username.getText().toString());//保存用户名
                        // Starts the chat login asynchronously with the same account and password.
                        // The activity is finished a few lines later without waiting for it, and a
                        // chat failure calls finish again through onError.
                        loginHuanxinServer(et_username.getText().toString(),et_password.getText().toString());//登录环信
                        // The old chat account name is removed before the new one is written under
                        // the same key.
                        SPUtils.remove(getApplicationContext(), "hxaccount");//清除旧的环信账号
                        SPUtils.put(getApplicationContext(), "hxaccount", et_username.getText().toString());//保存环信的账号
                        LsfbAppManager.getAppManager().finishActivity(LoginActivity.class);//结束登录页面
                    }
                });
                break;
            case R.id.atylogin_text_forget:
                startActivity(new Intent(this, ForgetPwdActivity.class));
                break;
            case R.id.actlogin_img_qq:
                type="1";
                if (mShareAPI == null)
                    mShareAPI = UMShareAPI.get(this);
                // When QQ is not installed the click does nothing. When QQ is installed, an
                // existing authorization goes straight to getPlatformInfo; otherwise doOauthVerify
                // runs first and its onComplete requests the profile. Either way the profile
                // arrives in this activity's onComplete.
                if (mShareAPI.isInstall(this, SHARE_MEDIA.QQ)) {
                    final SHARE_MEDIA platform = SHARE_MEDIA.QQ;
                    LsfbLog.e(mShareAPI.isAuthorize(this, SHARE_MEDIA.QQ) + "");
                    if (mShareAPI.isAuthorize(this, SHARE_MEDIA.QQ)) {
                        mShareAPI.getPlatformInfo(this, platform, this);
                    } else {
                        // Authorization errors and cancellations are ignored here, so the user
                        // sees no message for them.
                        mShareAPI.doOauthVerify(this, platform, new UMAuthListener() {
                            @Override
                            public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                                mShareAPI.getPlatformInfo(LoginActivity.this, share_media, LoginActivity.this);
                            }

                            @Override
                            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {

                            }

                            @Override
                            public void onCancel(SHARE_MEDIA share_media, int i) {

                            }
                        });
                    }
                }

                // 判断是否安装qq
                //判断是否授权，如果未授权调用授权，
                // 授权成功，调用获取信息方法
                break;
            case R.id.actlogin_img_weixin:
                type="2";
                if (mShareAPI == null)
                    mShareAPI = UMShareAPI.get(this);
                // Same flow as the QQ branch, applied to WeChat.
                if (mShareAPI.isInstall(this, SHARE_MEDIA.WEIXIN)) {
                    final SHARE_MEDIA platform = SHARE_MEDIA.WEIXIN;
                    if (mShareAPI.isAuthorize(this, SHARE_MEDIA.WEIXIN)) {
                        mShareAPI.getPlatformInfo(this, platform, this);
                    } else {
                        mShareAPI.doOauthVerify(this, platform, new UMAuthListener() {
                            @Override
                            public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                                mShareAPI.getPlatformInfo(LoginActivity.this, share_media, LoginActivity.this);
                            }

                            @Override
                            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {

                            }

                            @Override
                            public void onCancel(SHARE_MEDIA share_media, int i) {

                            }
                        });
                    }
                }
                //判断是否安装微信
//判断是否授权，如果未授权调用授权，
// 授权成功，调用获取信息方法
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LsfbLog.e("result");
        // Forwards every result to UMShareAPI so the QQ and WeChat SDK callbacks can complete;
        // this relies on mShareAPI having been created by an earlier QQ or WeChat click.
        mShareAPI.onActivityResult(requestCode, resultCode, data);
        // Request code 1000 is the one used when OtherLoginActivity is opened. Result code 1000 is
        // what that activity sets after a successful registration, and it carries the new member
        // id as "mid".
        if(requestCode==1000&&resultCode==1000){
            upInfo(data.getStringExtra("mid"));
        }
    }

    @Override
    public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
        LsfbLog.e("/*----------------------------------------------------------------------------------*/");
        for (String key:map.keySet()) {
            LsfbLog.e(key+":"+map.get(key));
        }
        LsfbLog.e("/*----------------------------------------------------------------------------------*/");
        // Kept so upInfo can build the same profile update after OtherLoginActivity returns.
        mapTemp=map;
        if(map.containsKey("openid")){
            String otherId=map.get("openid");
            if(Valid.noNull(otherId)){
                // The OtherLoginReg callback receives a string, which is passed to
                // OtherLoginActivity as "appid" together with the platform type. The IServerCall
                // callback receives a login bean, whose member id is used for the profile update.
                LsfbServerLogin.otherLoginServer(this, otherId, JPushInterface.getRegistrationID(this), type, new OtherLoginReg() {
                    @Override
                    public void call(String s) {
                        startActivityForResult(new Intent(LoginActivity.this,OtherLoginActivity.class)
                                .putExtra("appid",s)
                                .putExtra("Type",type)
                                ,1000);
                    }
                }, new IServerCall<LsfbLoginBean>() {
                    @Override
                    public void call(final LsfbLoginBean bean) {
                        HashMap<String, String> params = new HashMap<>();
                        params.put("uid", bean.getMid());
                        // Profiles that contain a "nickname" key are read through the nickname,
                        // sex, country, province, city and headimgurl keys. All other profiles are
                        // read through screen_name, gender, city and profile_image_url.
                        if(map.containsKey("nickname")){
                            params.put("name",map.get("nickname"));
                            // A sex value of "0" is sent as "1" and any other value as "2"; for
                            // example, "1" becomes "2".
                            params.put("sex",map.get("sex").equals("0")?"1":"2");
                            // The three parts are joined without separators, so country "A",
                            // province "B" and city "C" give "ABC".
                            params.put("addr",map.get("country")+map.get("province")+map.get("city"));
                            params.put("img",map.get("headimgurl"));
                        }else{
                            params.put("name",map.get("screen_name"));
                            // A gender of "男" is sent as "1", and anything else as "2".
                            params.put("sex",map.get("gender").equals("男")?"1":"2");
                            params.put("addr",map.get("city"));
                            params.put("img",map.get("profile_image_url"));
                        }
                        new HttpClient().post("http://appsrv.example/index.php/Index/member/act/infoedit", params, false, new Callback() {
                            @Override
                            public void onFailure(Call call, IOException e) {
                                // OkHttp calls back on a background thread, so the toast is posted
                                // to the UI thread.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        T.showShort(LoginActivity.this, "登陆失败");
                                    }
                                });
                            }

                            @Override
                            public void onResponse(Call call, Response response) throws IOException {
                                // Any response counts as success, whatever its HTTP status. The
                                // body is closed unread, then the user id and name are stored and
                                // the login screen is finished.
                                response.close();
                                Config.setUserId(bean.getMid());//保存用户ID
                                // Saves the current text of the account field, which this
                                // third-party flow does not fill itself.
                                SPUtils.put(LoginActivity.this, "username", et_username.getText().toString());//保存用户名
                                LsfbAppManager.getAppManager().finishActivity(LoginActivity.class);//结束登录页面
                            }
                        });
                    }
                });
            }
        }
    }
    /**
     * Last profile received in onComplete. It stays null until then and is read by upInfo.
     */
    private Map<String, String>mapTemp;

    /**
     * Posts the saved third-party profile for the member id returned by OtherLoginActivity, using
     * the same field mapping as onComplete. On any response it stores the id and finishes; on a
     * network error it shows a failure toast. It must only be called after onComplete has set
     * mapTemp.
     */
    public void upInfo(String mid){

        HashMap<String, String> params = new HashMap<>();
        params.put("uid", mid);
        if(mapTemp.containsKey("nickname")){
            params.put("name",mapTemp.get("nickname"));
            params.put("sex",mapTemp.get("sex").equals("0")?"1":"2");
            params.put("addr",mapTemp.get("country")+mapTemp.get("province")+mapTemp.get("city"));
            params.put("img",mapTemp.get("headimgurl"));
        }else{
            params.put("name",mapTemp.get("screen_name"));
            params.put("sex",mapTemp.get("gender").equals("男")?"1":"2");
            params.put("addr",mapTemp.get("city"));
            params.put("img",mapTemp.get("profile_image_url"));
        }
        new HttpClient().post("http://appsrv.example/index.php/Index/member/act/infoedit", params, false, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        T.showShort(LoginActivity.this, "登陆失败");
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                response.close();
                Config.setUserId(mid);//保存用户ID
                SPUtils.put(LoginActivity.this, "username", et_username.getText().toString());//保存用户名
                LsfbAppManager.getAppManager().finishActivity(LoginActivity.class);//结束登录页面
            }
        });
    }

    @Override
    public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
        T.showShort(this, "登陆失败");
    }

    @Override
    public void onCancel(SHARE_MEDIA share_media, int i) {

    }

    /**
     * Creates the dialog once and reuses it. A touch outside does not cancel it, and a cancel by
     * other means clears progressShow.
     */
    private ProgressDialog getProgressDialog() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

                @Override
                public void onCancel(DialogInterface dialog) {
                    progressShow = false;
                }
            });
        }
        return progressDialog;
    }

    /**
     * Logs into the chat server. On success it stores the credentials in DemoHelper and loads
     * local conversations; on failure it finishes this activity on the UI thread.
     */
    public void loginHuanxinServer(final String uname,final String upwd){
        LsfbLog.e("环信账号"+uname);
        EMChatManager.getInstance().login(uname,upwd,new EMCallBack() {//回调
            @Override
            public void onSuccess() {
                LsfbLog.e("环信登录成功");
                DemoHelper.getInstance().setCurrentUserName(uname);
                DemoHelper.getInstance().setCurrentPassword(upwd);
                // A failure to load conversations is printed and swallowed, so the login still
                // counts as successful.
                try {
                    // ** 第一次登录或者之前logout后再登录，加载所有本地会话
                    EMChatManager.getInstance().loadAllConversations();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onProgress(int i, String s) {

            }

            @Override
            public void onError(int i, String s) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                });
                LsfbLog.e("环信登录失败"+s+","+et_username.getText().toString());
            }

        });
    }
}
