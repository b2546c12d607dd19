/*
 * Registers a new account by phone number. The code button asks LsfbServerCheckCode to send a
 * code, and the register button starts two independent registrations at once.
 * createAccountToServer creates the chat account on a worker thread and reports through an
 * EMCallBack. LsfbServerRegister.server submits the number, password, confirmation and code to the
 * app server and closes the screen when it succeeds. Neither waits for the other, so a chat
 * failure can finish the activity while the server registration is still running.
 */
package com.bribeza.nonsense.ngt.Login;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.exceptions.EaseMobException;
import com.bribeza.nonsense.ngt.R;
import com.bribeza.nonsense.ngt.Utils.UserParameter;
import com.zendatra.lsfbbasetemplate.BaseServer.CheckCode.LsfbServerCheckCode;
import com.zendatra.lsfbbasetemplate.BaseServer.IServerCall;
import com.zendatra.lsfbbasetemplate.BaseServer.Register.LsfbServerRegister;
import com.zendatra.lsfbbasetemplate.LsfbActivity;
import com.zendatra.lsfbbasetemplate.LsfbAppManager;
import com.zendatra.lsfbbasetemplate.annotation.ContentView;
import com.zendatra.lsfbbasetemplate.annotation.OnClick;
import com.zendatra.lsfbbasetemplate.annotation.ViewInject;
import com.zendatra.lsfbbasetemplate.utils.LsfbLog;

@ContentView(R.layout.aty_register)
public class RegisterActivity extends LsfbActivity {
    @ViewInject(R.id.atyenroll_et_phoneNumber)
    private EditText et_username;
    @ViewInject(R.id.atyenroll_text_testGetCode)
    private TextView tv_clickCheckCode;
    @ViewInject(R.id.atyenroll_et_testCode)
    private EditText et_checkCode;
    @ViewInject(R.id.atyenroll_et_password)
    private EditText et_password;
    @ViewInject(R.id.atyenroll_et_again_password)
    private EditText et_checkpwd;
    private ProgressDialog progressDialog;
    private boolean progressShow;
    private int selectedIndex = 0;
    private int messageToIndex = 0;

    @Override
    public void initView() {
        UserParameter.setsimpletitlebar(this, "注册");
    }

    @Override
    public void initEvent() {
    }

    @Override
    public void initData() {
    }

    @OnClick({R.id.atyenroll_text_testGetCode, R.id.atyenroll_btn_enroll})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.atyenroll_text_testGetCode://获取验证码


                // Passes the code button and the number field so the helper can read the number
                // and update the button.
                LsfbServerCheckCode.server(this,tv_clickCheckCode,et_username);
                break;
            case R.id.atyenroll_btn_enroll://注册
                // The typed number and password become the chat account's name and password.
                createAccountToServer(et_username.getText().toString(), et_password.getText().toString(), new EMCallBack() {

                    @Override
                    public void onSuccess() {
                        // Callbacks arrive on the worker thread started in createAccountToServer,
                        // so UI work is posted to the main thread.
                        runOnUiThread(new Runnable() {


                            @Override
                            public void run() {
                                LsfbLog.e("环信注册成功"+et_username.getText().toString());
                                //注册成功
                            }
                        });
                    }

                    @Override
                    public void onProgress(int progress, String status) {

                    }

                    @Override
                    public void onError(final int errorCode, final String message) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // A few SDK error codes get fixed messages, and any other code
                                // shows "注册失败：" followed by the SDK message. After any error the
                                // activity is finished.
                                if (errorCode == -1001) {
                                    Toast.makeText(getApplicationContext(), "网络不可用", Toast.LENGTH_SHORT).show();
                                } else if (errorCode == -1015) {
                                    Toast.makeText(getApplicationContext(), "用户已存在", Toast.LENGTH_SHORT).show();
                                } else if (errorCode == -1021) {
                                    Toast.makeText(getApplicationContext(), "无开放注册权限", Toast.LENGTH_SHORT).show();
                                } else if (errorCode == -1025) {
                                    Toast.makeText(getApplicationContext(), "用户名非法", Toast.LENGTH_SHORT).show();
                                } else {
                                    Toast.makeText(getApplicationContext(), "注册失败：" + message, Toast.LENGTH_SHORT).show();
                                }
                                //注册失败
                                finish();
                            }
                        });
                    }
                });
                // Runs right after the chat request has been started, not after it completes. On
                // success only this activity is finished, through LsfbAppManager.
                LsfbServerRegister.server(this, et_username, et_password, et_checkpwd, et_checkCode, null, new IServerCall<Object>() {
                    @Override
                    public void call(Object o) {
                        LsfbAppManager.getAppManager().finishActivity(RegisterActivity.this);
                    }
                });
                break;
        }
    }

    /**
     * 注册到环信服务器
     */
    private void createAccountToServer(final String uname, final String pwd, final EMCallBack callback) {
        // Runs the SDK account creation off the UI thread; the SDK reports failure by throwing
        // EaseMobException. The callback is optional. When one is given, it is called on the
        // worker thread, either with onSuccess or with the exception's error code and message.
        Thread thread = new Thread(new Runnable() {

            @Override
            public void run() {
                try {
                    // 调用sdk注册方法
                    EMChatManager.getInstance().createAccountOnServer(uname, pwd);
                    if (callback != null) {
                        callback.onSuccess();
                    }
                } catch (final EaseMobException e) {
                    if (callback != null) {
                        callback.onError(e.getErrorCode(), e.getMessage());
                    }
                }
            }
        });
        thread.start();
    }




}
