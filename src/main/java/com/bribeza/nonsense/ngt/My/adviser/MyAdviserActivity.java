/*
 * Shows the profile of the user's assigned analyst. initData requests the record keyed by the
 * analyst id held in UserParameter.myBean. getData fills the head image, name, phone, mail, slogan
 * and introduction views from the reply's menu object. The title bar is set once in initView, and
 * the activity is dropped from LsfbEvent in onDestroy.
 */
package com.bribeza.nonsense.ngt.My.adviser;

import android.graphics.Color;
import android.net.Uri;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.bribeza.nonsense.ngt.R;
import com.bribeza.nonsense.ngt.Utils.UserParameter;
import com.zendatra.lsfbbasetemplate.Event.EventAnnotation;
import com.zendatra.lsfbbasetemplate.Event.LsfbEvent;
import com.zendatra.lsfbbasetemplate.LsfbActivity;
import com.zendatra.lsfbbasetemplate.annotation.ContentView;
import com.zendatra.lsfbbasetemplate.annotation.ViewInject;
import com.zendatra.lsfbbasetemplate.internet.BaseInternet;
import com.zendatra.lsfbbasetemplate.utils.LsfbLog;
import com.zendatra.lsfbbasetemplate.utils.valid.Valid;
import com.zendatra.lsfbbasetemplate.view.titlebar.LsfbTitleBar;

import java.util.HashMap;

@ContentView(R.layout.aty_my_counselor)
public class MyAdviserActivity extends LsfbActivity {
    @ViewInject(R.id.titlebar)
    private LsfbTitleBar titleBar;
    @ViewInject(R.id.atymycounselor_img_head)
    private SimpleDraweeView img_head;
    @ViewInject(R.id.atymycounselor_text_name)
    private TextView tv_name;
    @ViewInject(R.id.atymycounselor_text_phoneNumber)
    private TextView tv_phone;
    @ViewInject(R.id.atymycounselor_text_mail)
    private TextView tv_email;
    @ViewInject(R.id.atymycounselor_text_slogan)
    private TextView tv_slogan;
    @ViewInject(R.id.atymycounselor_text_intro)
    private TextView tv_content;

    @Override
    public void initView() {
        initTitle();
    }

    @Override
    public void initEvent() {

    }

    public void initTitle() {
        titleBar.setTitleText("我的顾投",Color.BLACK);
    }

    @Override
    public void initData() {
        // The request carries a single key, kid, which holds the analyst id; UserParameter.myBean
        // must already be set here, or this line throws.
        HashMap<String, String> map=new HashMap<>();
        map.put("kid", UserParameter.myBean.getAnalyst());
        LsfbLog.e("客服id："+UserParameter.myBean.getAnalyst());
        // The reply is parsed into MyAdviserBean and paired with a fresh MyAdviserEvent, the event
        // type that getData below takes as its parameter.
        new BaseInternet().getData("http://api.example/index.php/Index/member/act/memkfs", map, MyAdviserBean.class, new MyAdviserEvent(), false);
    }

    /**
     * Runs for each reply. All five text views take their values from the same menu object. The
     * head image changes only when the image name passes Valid.noNull, so an empty name keeps
     * whatever the view showed before.
     */
    @EventAnnotation
    public void getData(MyAdviserEvent<MyAdviserBean> event) {
        if (event.getCode() != BaseInternet.MSGCODE_SUCCESS) return; // a refused reply has no menu
        //头像
        if (Valid.noNull(event.getData().getMenu().getImg())) {
            // The reply gives only a file name, which is appended to the server's image folder
            // path to form the full image address.
            img_head.setImageURI(Uri.parse("http://api.example/Public/images/" + event.getData().getMenu().getImg()));
        }

        tv_name.setText(event.getData().getMenu().getName());
        tv_phone.setText(event.getData().getMenu().getPhone());
        tv_email.setText(event.getData().getMenu().getTel());
        tv_slogan.setText(event.getData().getMenu().getBewrite());
        tv_content.setText(event.getData().getMenu().getContent());

    }


    @Override
    protected void onDestroy() {
        // unregister runs before super.onDestroy so the handler is removed while the activity is
        // still intact.
        LsfbEvent.getInstantiation().unregister(this);
        super.onDestroy();
    }
}
