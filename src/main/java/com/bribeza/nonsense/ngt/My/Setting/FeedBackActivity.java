/*
 * Feedback screen whose submit button hands the text field to the feedback server helper. The
 * screen closes straight away, without waiting for any reply.
 */
package com.bribeza.nonsense.ngt.My.Setting;

import android.view.View;
import android.widget.EditText;

import com.bribeza.nonsense.ngt.R;
import com.bribeza.nonsense.ngt.Utils.UserParameter;
import com.zendatra.lsfbbasetemplate.BaseServer.FeedBack.LsfbServerFeedBack;
import com.zendatra.lsfbbasetemplate.LsfbActivity;
import com.zendatra.lsfbbasetemplate.annotation.ContentView;
import com.zendatra.lsfbbasetemplate.annotation.OnClick;
import com.zendatra.lsfbbasetemplate.annotation.ViewInject;

/**
 * 意见反馈
 */
@ContentView(R.layout.aty_tickling)
public class FeedBackActivity extends LsfbActivity {

    @ViewInject(R.id.atytickling_et)
    private EditText et_content;

    @Override
    public void initView() {

        UserParameter.setsimpletitlebar(this, "意见反馈");

    }

    @Override
    public void initEvent() {

    }

    @Override
    public void initData() {


    }

    @OnClick({R.id.atytickling_but_submit})
    public void onclick(View v) {
        switch (v.getId()) {
            case R.id.atytickling_but_submit:
                LsfbServerFeedBack.server(this, et_content);
                // finish runs right after the call is started, so no result from the helper is
                // awaited here.
                this.finish();
                break;
        }
    }
}
