/*
 * Screen for resetting a forgotten password. A code is requested for the entered phone, then the
 * phone, new password, its repeat and the code are sent together. On a successful submit, every
 * instance of this activity that LsfbAppManager holds is finished.
 */
package com.bribeza.nonsense.ngt.Login;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bribeza.nonsense.ngt.R;
import com.bribeza.nonsense.ngt.Utils.UserParameter;
import com.zendatra.lsfbbasetemplate.BaseServer.ForgetPwd.LsfbServerForgetPwd;
import com.zendatra.lsfbbasetemplate.BaseServer.IServerCall;
import com.zendatra.lsfbbasetemplate.LsfbActivity;
import com.zendatra.lsfbbasetemplate.LsfbAppManager;
import com.zendatra.lsfbbasetemplate.annotation.ContentView;
import com.zendatra.lsfbbasetemplate.annotation.OnClick;
import com.zendatra.lsfbbasetemplate.annotation.ViewInject;

/**
 * 忘记密码：手机号收验证码，设置新密码
 */
@ContentView(R.layout.aty_forgetpwd)
public class ForgetPwdActivity extends LsfbActivity {
    @ViewInject(R.id.atyforget_et_phone)
    private EditText et_phone;
    @ViewInject(R.id.atyforget_et_code)
    private EditText et_code;
    @ViewInject(R.id.atyforget_text_getcode)
    private TextView tv_getcode;
    @ViewInject(R.id.atyforget_et_password)
    private EditText et_password;
    @ViewInject(R.id.atyforget_et_again_password)
    private EditText et_checkpwd;

    @Override
    public void initView() {
        UserParameter.setsimpletitlebar(this, "忘记密码");
    }

    @Override
    public void initEvent() {

    }

    @Override
    public void initData() {

    }

    /**
     * Both clickable views share this handler, and the switch on view id picks the action.
     */
    @OnClick({R.id.atyforget_text_getcode, R.id.atyforget_btn_submit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.atyforget_text_getcode://获取验证码
                // The code button's TextView is passed along with the phone field, so the request
                // helper can act on the button itself.
                LsfbServerForgetPwd.server_getcode(this, tv_getcode, et_phone);
                break;
            case R.id.atyforget_btn_submit://提交新密码
                // The field objects are passed, not their texts, so LsfbServerForgetPwd reads the
                // values itself at submit time.
                LsfbServerForgetPwd.server(this, et_phone, et_password, et_checkpwd, et_code, new IServerCall() {
                    @Override
                    public void call(Object result) {
                        // This runs only through the success callback, so a failed submit leaves
                        // the screen open. Matching is by exact class in the manager's stack.
                        LsfbAppManager.getAppManager().finishActivity(ForgetPwdActivity.class);
                    }
                });
                break;
        }
    }
}
