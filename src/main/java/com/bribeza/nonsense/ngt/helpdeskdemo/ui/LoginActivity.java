/*
 * Connects to the support chat with the account stored in DemoHelper. A missing name shows a
 * prompt and stops. Otherwise the login callback writes either the success text, with the intent's
 * message_to type and the account name, or the error message.
 */
package com.bribeza.nonsense.ngt.helpdeskdemo.ui;

import android.widget.TextView;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.bribeza.nonsense.ngt.R;
import com.bribeza.nonsense.ngt.Utils.UserParameter;
import com.bribeza.nonsense.ngt.helpdeskdemo.DemoHelper;
import com.zendatra.lsfbbasetemplate.LsfbActivity;
import com.zendatra.lsfbbasetemplate.annotation.ContentView;
import com.zendatra.lsfbbasetemplate.annotation.ViewInject;

/**
 * 在线咨询：用 DemoHelper 保存的环信账号登录客服
 */
@ContentView(R.layout.aty_helpdesk_login)
public class LoginActivity extends LsfbActivity {
    @ViewInject(R.id.helpdesk_text_state)
    private TextView tv_state;

    @Override
    public void initView() {
        UserParameter.setsimpletitlebar(this, "在线咨询");
    }

    @Override
    public void initEvent() {

    }

    @Override
    public void initData() {
        final String name = DemoHelper.getInstance().getCurrentUserName();
        // Only the name is checked. The password is passed as it is, even if it is null.
        if (name == null) {
            tv_state.setText("请先登录");
            return;
        }
        // The login runs asynchronously, and the result arrives only through this callback.
        EMChatManager.getInstance().login(name, DemoHelper.getInstance().getCurrentPassword(), new EMCallBack() {
            @Override
            public void onSuccess() {
                // The view changes go through runOnUiThread, so they run on the main thread
                // whatever thread the callback uses.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // message_to defaults to 0 when the intent has no such extra.
                        tv_state.setText("已连接客服，咨询类型：" + getIntent().getIntExtra("message_to", 0) + "，账号：" + name);
                    }
                });
            }

            @Override
            public void onError(int code, final String message) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        tv_state.setText("连接客服失败：" + message);
                    }
                });
            }

            @Override
            public void onProgress(int progress, String status) {

            }
        });
    }
}
