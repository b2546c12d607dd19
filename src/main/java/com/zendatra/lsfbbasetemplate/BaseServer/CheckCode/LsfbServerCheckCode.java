/*
 * Requests a verification code for a phone number and turns the tapped TextView into a countdown
 * button. The static server overloads validate the number, store the view and context on one
 * shared instance, register it on the event bus and send the request to the register or
 * forget-password endpoint. recCheckCode handles the reply: it shows the message, and on success
 * it saves the view's color and text, disables and recolors the view, and starts a Handler loop
 * that counts down and then restores it. All callers share the one instance, so a second request
 * replaces the view that the countdown updates.
 */
package com.zendatra.lsfbbasetemplate.BaseServer.CheckCode;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import com.zendatra.lsfbbasetemplate.BaseServer.LsfbURLString;
import com.zendatra.lsfbbasetemplate.Event.EventAnnotation;
import com.zendatra.lsfbbasetemplate.Event.LsfbEvent;
import com.zendatra.lsfbbasetemplate.internet.BaseInternet;
import com.zendatra.lsfbbasetemplate.utils.LsfbLog;
import com.zendatra.lsfbbasetemplate.utils.T;
import com.zendatra.lsfbbasetemplate.utils.valid.Valid;

import java.util.HashMap;

public class LsfbServerCheckCode {

    /**
     * Handler message codes: TIMING updates the label once a second, and RESET restores the view.
     */
    private static final int HANDLER_CODE_TIMING = 1000;
    private static final int HANDLER_CODE_RESET = 1001;

    private static LsfbServerCheckCode server = new LsfbServerCheckCode();
    private int mResBgColor = 0;
    private Context mContext;
    private TextView mView;

    /**
     * Seconds left, set back to 120 on RESET. After a successful reply the first tick comes 1s
     * later and shows 120. The tick that shows 1 leaves time at 0, and the next tick triggers
     * RESET, so the view stays disabled for about 121 seconds.
     */
    private int time = 120;
    private int mColor;
    private CharSequence mTitle;
    /**
     * No Looper is passed, so messages run on the looper of the thread that initializes this
     * class.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case HANDLER_CODE_TIMING:
                    if (time <= 0) {
                        handler.sendEmptyMessage(HANDLER_CODE_RESET);
                    } else {
                        mView.setText("请等待" + String.valueOf(time) + "秒");
                        time -= 1;
                        handler.sendEmptyMessageDelayed(HANDLER_CODE_TIMING, 1000);
                    }
                    break;
                case HANDLER_CODE_RESET:
                    time = 120;
                    mView.setText(mTitle);
                    mView.setBackgroundColor(mColor);
                    mView.setEnabled(true);
                    break;
            }
        }
    };

    private void setmContext(Context mContext) {
        this.mContext = mContext;
    }

    private void setmView(TextView mView) {
        this.mView = mView;
    }

    public int getmResBgColor() {
        return mResBgColor;
    }

    public void setmResBgColor(int mResBgColor) {
        this.mResBgColor = mResBgColor;
    }

    /**
     * Defaults to the register endpoint.
     */
    public static void server(Context context, TextView view, TextView number) {
        server(context, view, number.getText().toString(), CHECKCODE.REGISTER);
    }

    public static void server(Context context, TextView view, TextView number, CHECKCODE checkcode) {
        server(context, view, number.getText().toString(), checkcode);
    }

    public static void server(Context context, TextView view, String number, CHECKCODE checkcode) {
        if (Valid.phone(number)) {
            server.setmView(view);
            server.setmContext(context);
            // Registers before sending so the reply event reaches recCheckCode, which unregisters
            // after handling it.
            server.regEvent();
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("username", number);
            if (CHECKCODE.REGISTER == checkcode) {//注册用
                new BaseInternet().getData(LsfbURLString.Build().GETCHECKCODE(), params, LsfbCheckCodeBean.class, new LsfbCheckCodeEvent(), false);
            } else {//忘记密码
                new BaseInternet().getData(LsfbURLString.Build().GETCHECKCODE_FORGETPWD(), params, LsfbCheckCodeBean.class, new LsfbCheckCodeEvent(), false);
            }
        } else {
            T.showShort(context, "非法手机号");
        }
    }

    public enum CHECKCODE {
        REGISTER, FORGET
    }

    /**
     * 设置倒计时期间使用的背景资源
     *
     * @param bgColor
     */
    public static void setBackgroundRes(int bgColor) {
        server.setmResBgColor(bgColor);
    }

    private void regEvent() {
        LsfbEvent.getInstantiation().register(this);
    }

    @EventAnnotation
    public void recCheckCode(LsfbCheckCodeEvent<LsfbCheckCodeBean> event) {
        LsfbLog.e("code:" + event.getCode());
        LsfbLog.e("msg:" + event.getMsg());
        T.showShort(mContext, event.getMsg());
        if (event.getCode() == LsfbURLString.CODE_SUCCESS) {
            try {
                // Only a ColorDrawable background yields a color. Otherwise the exception is
                // ignored and mColor keeps its earlier value, which RESET later applies.
                mColor = ((ColorDrawable) mView.getBackground()).getColor();
            } catch (Exception e) {
            }
            mTitle = mView.getText();
            mView.setEnabled(false);
            // Zero means setBackgroundRes was never given a value, so plain gray is used; any
            // other value is loaded as a drawable resource id.
            if (mResBgColor == 0) {
                mView.setBackgroundColor(Color.GRAY);
            } else {
                mView.setBackground(mContext.getResources().getDrawable(mResBgColor));
            }
            handler.sendEmptyMessageDelayed(HANDLER_CODE_TIMING, 1000);
        }
        LsfbEvent.getInstantiation().unregister(this);
    }
}
