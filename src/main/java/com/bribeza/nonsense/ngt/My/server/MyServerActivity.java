/*
 * Shows the profile of the user's customer-service contact, reusing the adviser request, bean and
 * event types. initData sends the service id from UserParameter.myBean.getCus() to the same
 * endpoint. getData copies the reply's menu fields into the head image and the name, mobile,
 * telephone, slogan and company views. The title is set in initView, and the activity is dropped
 * from LsfbEvent in onDestroy.
 */
package com.bribeza.nonsense.ngt.My.server;

import android.graphics.Color;
import android.net.Uri;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.bribeza.nonsense.ngt.My.adviser.MyAdviserBean;
import com.bribeza.nonsense.ngt.My.adviser.MyAdviserEvent;
import com.bribeza.nonsense.ngt.R;
import com.bribeza.nonsense.ngt.Utils.UserParameter;
import com.zendatra.lsfbbasetemplate.Event.EventAnnotation;
import com.zendatra.lsfbbasetemplate.Event.LsfbEvent;
import com.zendatra.lsfbbasetemplate.LsfbActivity;
import com.zendatra.lsfbbasetemplate.annotation.ContentView;
import com.zendatra.lsfbbasetemplate.annotation.ViewInject;
import com.zendatra.lsfbbasetemplate.internet.BaseInternet;
import com.zendatra.lsfbbasetemplate.utils.valid.Valid;
import com.zendatra.lsfbbasetemplate.view.titlebar.LsfbTitleBar;

import java.util.HashMap;

@ContentView(R.layout.aty_my_service)
public class MyServerActivity extends LsfbActivity {
    @ViewInject(R.id.titlebar)
    private LsfbTitleBar titleBar;
    @ViewInject(R.id.atymyservice_img_head)
    private SimpleDraweeView img_head;
    @ViewInject(R.id.atymyservice_text_name)
    private TextView tv_name;
    @ViewInject(R.id.atymyservice_text_phoneNumber)
    private TextView tv_phone;
    @ViewInject(R.id.atymyservice_text_telephone)
    private TextView tv_telephone;
    @ViewInject(R.id.atymyservice_text_slogan)
    private TextView tv_slogan;
    @ViewInject(R.id.atymyservice_text_corporate_name)
    private TextView tv_content;

    @Override
    public void initView() {
        initTitle();
    }

    @Override
    public void initEvent() {

    }

    @Override
    public void initData() {
        // Here kid carries the service id rather than the analyst id; UserParameter.myBean must
        // already be set, or this line throws.
        HashMap<String, String> map=new HashMap<>();
        map.put("kid", UserParameter.myBean.getCus());
        // This uses the same address, bean class and event class as the adviser screen, so getData
        // below reads a reply of the identical shape.
        new BaseInternet().getData("http://api.example/index.php/Index/member/act/memkfs", map, MyAdviserBean.class, new MyAdviserEvent(), false);
    }

    public void initTitle() {
        titleBar.setTitleText("我的客服",Color.BLACK);
    }

    /**
     * Each successful reply overwrites all five text views. The head image changes only when the
     * image name passes Valid.noNull; otherwise the previous image stays.
     */
    @EventAnnotation
    public void getData(MyAdviserEvent<MyAdviserBean> event) {
        if (event.getCode() != BaseInternet.MSGCODE_SUCCESS) return; // a refused reply has no menu
        //头像
        if (Valid.noNull(event.getData().getMenu().getImg())) {
            // The reply holds a bare file name, which is appended to the server's image folder
            // path.
            img_head.setImageURI(Uri.parse("http://api.example/Public/images/" + event.getData().getMenu().getImg()));
        }

        tv_name.setText(event.getData().getMenu().getName());
        tv_phone.setText(event.getData().getMenu().getPhone());
        tv_telephone.setText(event.getData().getMenu().getTel());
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
