/*
 * Submits feedback text to the server and shows the server's reply message. server checks the
 * EditText with Valid.noNull, stores the context on the shared instance and calls feedBack.
 * feedBack registers for the reply event, adds the user id when logged in and sends the request.
 * resultFeedBack shows the message and unregisters.
 */
package com.zendatra.lsfbbasetemplate.BaseServer.FeedBack;

import android.content.Context;
import android.widget.EditText;

import com.zendatra.lsfbbasetemplate.BaseServer.LsfbURLString;
import com.zendatra.lsfbbasetemplate.Event.EventAnnotation;
import com.zendatra.lsfbbasetemplate.Event.LsfbEvent;
import com.zendatra.lsfbbasetemplate.config.Config;
import com.zendatra.lsfbbasetemplate.internet.BaseInternet;
import com.zendatra.lsfbbasetemplate.utils.T;
import com.zendatra.lsfbbasetemplate.utils.valid.Valid;

import java.util.HashMap;

public class LsfbServerFeedBack {


    private static LsfbServerFeedBack lsfbFeedback = new LsfbServerFeedBack();
    private Context mContext;

    public void setmContext(Context mContext) {
        this.mContext = mContext;
    }

    public static void server(Context context, EditText backContent) {
        if (Valid.noNull(backContent)) {
            lsfbFeedback.setmContext(context);
            lsfbFeedback.feedBack(backContent.getText().toString());
        } else {
            T.showShort(context, "反馈内容不能为空");
        }
    }

    private void feedBack(String backContent) {
        LsfbEvent.getInstantiation().register(this);
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("content", backContent);
        // The uid is added only when logged in, and the same login state is passed as the
        // request's last argument.
        if (Valid.isLogin())
            params.put("uid", Config.getUserId());
        new BaseInternet().getData(LsfbURLString.Build().FEEDBACK(), params, LsfbFeedBackBean.class, new LsfbFeedBackEvent(), Valid.isLogin());
    }

    @EventAnnotation
    public void resultFeedBack(LsfbFeedBackEvent<LsfbFeedBackBean> event) {
        T.showShort(mContext, event.getMsg());
        LsfbEvent.getInstantiation().unregister(this);
    }
}
