/*
 * Collects a phone number, a verification code and a password to complete a QQ or WeChat login
 * started in LoginActivity, then returns the new member id. The code button checks the number
 * through checkPhone, and the reply arrives in getresult. That reply sets userCode, which the
 * submit button requires, and may start a countdown driven by handler. Submitting calls
 * LsfbServerRegister.serverRegOtherLogin with the "appid" and "Type" extras, then sets result 1000
 * with "mid" and finishes.
 */
package com.bribeza.nonsense.ngt.Login;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.bribeza.nonsense.ngt.R;
import com.bribeza.nonsense.ngt.Utils.UserParameter;
import com.zendatra.lsfbbasetemplate.BaseServer.IServerCall;
import com.zendatra.lsfbbasetemplate.BaseServer.Login.LsfbLoginBean;
import com.zendatra.lsfbbasetemplate.BaseServer.Register.LsfbServerRegister;
import com.zendatra.lsfbbasetemplate.Event.EventAnnotation;
import com.zendatra.lsfbbasetemplate.LsfbActivity;
import com.zendatra.lsfbbasetemplate.annotation.ContentView;
import com.zendatra.lsfbbasetemplate.annotation.OnClick;
import com.zendatra.lsfbbasetemplate.annotation.ViewInject;
import com.zendatra.lsfbbasetemplate.internet.BaseInternet;
import com.zendatra.lsfbbasetemplate.utils.T;

import java.util.HashMap;

@ContentView(R.layout.act_otherlogin)
public class OtherLoginActivity extends LsfbActivity {
    @ViewInject(R.id.aty_otherlogin_et_telephone)
    private EditText et_telephone;
    @ViewInject(R.id.line5)
    private LinearLayout linearLayout;
    @ViewInject(R.id.atyenroll_et_testCode)
    private EditText et_check;
    @ViewInject(R.id.atyenroll_text_testGetCode)
    private TextView text_getcheck;
    @ViewInject(R.id.aty_otherlogin_et_psw)
    private EditText et_password;

    /**
     * Stays -1 until getresult receives the success code or 205; until then, submit is refused.
     */
    private int userCode=-1;

    /**
     * 倒计时handler
     */
    private static final int HANDLER_CODE_TIMING = 1000;
    private static final int HANDLER_CODE_RESET = 10001;
    private int time = 120;
    /**
     * Countdown for the code button. Each timing message shows the seconds left, decrements time
     * and schedules the next message one second later. When time reaches 0, a reset message
     * restores the label, re-enables the button and sets time back to 120, so the label counts
     * from 120 down to 1.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case HANDLER_CODE_TIMING: {
                    if (time > 0) {
                        text_getcheck.setText("请等待" + String.valueOf(time) + "秒");
                        time--;
                        handler.sendEmptyMessageDelayed(HANDLER_CODE_TIMING, 1000);
                    } else {
                        handler.sendEmptyMessage(HANDLER_CODE_RESET);
                    }
                    break;
                }
                case HANDLER_CODE_RESET: {
                    time = 120;
                    text_getcheck.setText("获取验证码");
                    text_getcheck.setEnabled(true);
                    break;
                }
            }
        }
    };

    @Override
    public void initView() {
        UserParameter.setsimpletitlebar(this, "信息确认");
    }

    @Override
    public void initEvent() {

    }

    @Override
    public void initData() {

    }

    @OnClick({R.id.atyenroll_text_testGetCode, R.id.atylogin_btn_submit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.atyenroll_text_testGetCode://获取验证码
                checkPhone();
                break;
            case R.id.atylogin_btn_submit://提交所有信息
                if(userCode!=-1){
                    // Sends the password, phone and code views with the "appid" and "Type" extras
                    // set by LoginActivity, plus the JPush registration ID.
                    LsfbServerRegister.serverRegOtherLogin(this,et_password,et_telephone,et_check, getIntent().getStringExtra("appid"), JPushInterface.getRegistrationID(this),getIntent().getStringExtra("Type"), new IServerCall<LsfbLoginBean>() {
                        @Override
                        public void call(LsfbLoginBean bean) {
                            // Result code 1000 and the "mid" extra are what LoginActivity's
                            // onActivityResult checks before it calls upInfo.
                            setResult(1000,new Intent().putExtra("mid",bean.getMid()));
                            finish();
                        }
                    });
                }else{
                    T.showShort(this, "请先获取验证码");
                }
                break;

        }
    }

    @Override
    protected void onDestroy() {
        // Drops pending countdown messages so that none of them update the views after the
        // activity is destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    public void checkPhone() {
        HashMap<String, String> param = new HashMap<>();
        param.put("tel", et_telephone.getText().toString());
        // The reply is delivered to getresult as a GetPhoneEvent.
        new BaseInternet().getData("http://appsrv.example/index.php/Template/register/act/checktel", param, String.class, new GetPhoneEvent(), false);
    }

    @EventAnnotation
    public void getresult(GetPhoneEvent<String> event) {
        T.showShort(this, event.getMsg());
        switch (event.getCode()) {
            case BaseInternet.MSGCODE_SUCCESS:
                userCode = 0;
                text_getcheck.setEnabled(false);
                handler.sendEmptyMessage(HANDLER_CODE_TIMING);
                break;
            // For 205 no countdown starts. The code field is filled with "0000" and locked, and
            // linearLayout is hidden; userCode is still set, which unlocks submit.
            case 205:
                userCode = 0;
                text_getcheck.setEnabled(false);
                et_check.setEnabled(false);
                et_check.setText("0000");
                linearLayout.setVisibility(View.GONE);
                break;
        }
    }
}
