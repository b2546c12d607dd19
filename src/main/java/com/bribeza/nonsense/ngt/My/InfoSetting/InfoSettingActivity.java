/*
 * Profile-editing screen. initData fills the fields and head image from UserParameter.myBean.
 * Tapping the head opens a camera or gallery picker, and tapping the sex row opens a choice
 * dialog. An image comes back through onActivityResult: its URI is kept in mUri, cropped, then
 * uploaded, and the upload callback stores the server's name in mimage. The title bar's "设置"
 * button validates the text fields and posts them with mimage to the infoedit endpoint. setInfo
 * handles the reply and closes the screen.
 */
package com.bribeza.nonsense.ngt.My.InfoSetting;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.bribeza.nonsense.ngt.R;
import com.bribeza.nonsense.ngt.Utils.Permission;
import com.bribeza.nonsense.ngt.Utils.UserParameter;
import com.bribeza.nonsense.ngt.XView.LsfbCamera;
import com.zendatra.lsfbbasetemplate.BaseServer.IServerCall;
import com.zendatra.lsfbbasetemplate.BaseServer.Upload.LsfbServerUpload;
import com.zendatra.lsfbbasetemplate.Event.EventAnnotation;
import com.zendatra.lsfbbasetemplate.Event.LsfbEvent;
import com.zendatra.lsfbbasetemplate.LsfbActivity;
import com.zendatra.lsfbbasetemplate.LsfbAppManager;
import com.zendatra.lsfbbasetemplate.annotation.ContentView;
import com.zendatra.lsfbbasetemplate.annotation.OnClick;
import com.zendatra.lsfbbasetemplate.annotation.ViewInject;
import com.zendatra.lsfbbasetemplate.config.Config;
import com.zendatra.lsfbbasetemplate.internet.BaseInternet;
import com.zendatra.lsfbbasetemplate.utils.DensityUtils;
import com.zendatra.lsfbbasetemplate.utils.LsfbLog;
import com.zendatra.lsfbbasetemplate.utils.T;
import com.zendatra.lsfbbasetemplate.utils.valid.Valid;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@ContentView(R.layout.aty_data_set)
public class InfoSettingActivity extends LsfbActivity implements View.OnClickListener {

    @ViewInject(R.id.atydata_et_phonenumber)
    private EditText et_phone;

    @ViewInject(R.id.atydata_et_name)
    private EditText et_nickname;

    @ViewInject(R.id.atydata_img_head)
    private SimpleDraweeView img_head;

    @ViewInject(R.id.atydata_et_address)
    private EditText et_address;

    @ViewInject(R.id.atydata_text_sex)
    private TextView tv_sex;

    /**
     * Built on the first tap of the sex row, then reused through show and hide.
     */
    private AlertDialog ad_choosex;
    private Permission permission;
    /**
     * Set by the camera's resultUri callback or by a gallery result. The crop and upload steps
     * both read it.
     */
    private Uri mUri;

    private LsfbCamera camera;

    @Override
    public void initView() {

        // If camera permission is still missing after the first request, it is asked again and a
        // toast is shown, but the screen stays open.
        permission = new Permission(this);
        permission.GetCameraPermission();
        if (!permission.isCamera) {
            permission.GetCameraPermission();
            T.showShort(this, "请开启相机权限再进入");
        }


        initTitle();

        // Only resultUri is overridden, to record where the captured image will be written.
        camera = new LsfbCamera() {
            @Override
            public void resultUri(Uri uri) {
                mUri = uri;
            }
        };

    }

    public void initTitle() {

        getTitleBar().setTitleText("资料设置", Color.BLACK);

        getTitleBar().setBackgroundColor(Color.WHITE);

        getTitleBar().setBackgroundColor(Color.WHITE);

        // Title bar height is 48 dp converted to pixels.
        settitleBarHeight(DensityUtils.dp2px(this, 48));

        TextView tv_set = new TextView(this);
        tv_set.setText("设置");
        tv_set.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                /**
                 * uid=用户id
                 name=用户名
                 sex=性别 1男 2女
                 addr=地址
                 img=头像
                 phone=手机*
                 */

                if (!Valid.noNull(et_nickname)) {
                    // Nickname, address and phone are checked in that order. Only the first empty
                    // one is reported, and no request is sent.
                    T.showShort(InfoSettingActivity.this, "昵称不能为空");
                } else if (!Valid.noNull(et_address)) {
                    T.showShort(InfoSettingActivity.this, "住址不能为空");
                } else if (!Valid.noNull(et_phone)) {
                    T.showShort(InfoSettingActivity.this, "手机不能为空");
                } else {
                    HashMap<String, String> params = new HashMap<>();
                    params.put("uid", Config.getUserId());
                    params.put("name", et_nickname.getText().toString() + "");
                    // Sex is encoded as "1" for "男" and "2" for any other text, so "女" gives "2".
                    params.put("sex", tv_sex.getText().toString().equals("男") ? "1" : "2");
                    params.put("addr", et_address.getText().toString() + "");
                    params.put("phone", et_phone.getText().toString() + "");
                    // mimage holds the head value loaded in initData until an upload callback
                    // replaces it. Saving before the upload returns sends the old value.
                    params.put("img", mimage);
                    // The reply arrives as an InfoSetEvent at setInfo.
                    new BaseInternet().getData("http://api.sample-app.example/index.php/Index/member/act/infoedit", params, InfoSetBean.class, new InfoSetEvent<>(), true);
                }


            }
        });

        getTitleBar().setRightView(tv_set, 0, 0, DensityUtils.dp2px(this, 10), 0);
    }

    /**
     * Shows the reply message whatever its code, stops event delivery to this screen, then closes
     * the current activity.
     */
    @EventAnnotation
    public void setInfo(InfoSetEvent<InfoSetBean> event) {
        T.showShort(this, event.getMsg());
        LsfbEvent.getInstantiation().unregister(this);
        LsfbAppManager.getAppManager().finishActivity();
    }


    @Override
    public void initEvent() {

    }

    @Override
    public void initData() {


        if (Valid.noNull(UserParameter.myBean.getTou())) {

            if (UserParameter.myBean.getTou().startsWith("http://")){
                img_head.setImageURI(Uri.parse(UserParameter.myBean.getTou()));
            } else {
                img_head.setImageURI(Uri.parse("http://api.sample-app.example/Public/images/"+UserParameter.myBean.getTou()));
            }

        }

        // Preloaded so that saving without choosing a new photo resends the current head value.
        mimage = UserParameter.myBean.getTou();
        et_nickname.setText(UserParameter.myBean.getName());
        // A stored sex of 1 shows "男", and any other value shows "女".
        if (UserParameter.myBean.getSex() == 1) {
            tv_sex.setText("男");
        } else {
            tv_sex.setText("女");
        }
        et_phone.setText(UserParameter.myBean.getPhone());
        // The literal text "null" is treated as no address, so the field stays empty.
        if (UserParameter.myBean.getAddr().equals("null")) {

        } else {
            et_address.setText(UserParameter.myBean.getAddr());
        }
    }

    /**
     * Starts empty; set by initData and by the upload callback.
     */
    private String mimage = "";

    /**
     * Also receives clicks from the dialog's three buttons, which register this activity as their
     * listener.
     */
    @OnClick({R.id.atydata_img_head, R.id.atydata_text_sex, R.id.atydata_text_head_set})
    @Override
    public void onClick(View v) {


        switch (v.getId()) {
            case R.id.atydata_img_head:
            case R.id.atydata_text_head_set:
                // The picker's results come back through onActivityResult.
                camera.show(this, this);
                break;
            case R.id.atydata_text_sex:
                if (ad_choosex == null) {
                    // 显示对话框
                    ad_choosex = new AlertDialog.Builder(this).create();
                    // The dialog is shown before its window content is replaced, so the custom
                    // layout is not overwritten by the dialog's own content.
                    ad_choosex.show();
                    Window window = ad_choosex.getWindow();
                    window.setContentView(R.layout.pop_choosesex);
                    window.findViewById(R.id.choosesex_tv_man).setOnClickListener(this);
                    window.findViewById(R.id.choosesex_tv_woman).setOnClickListener(this);
                    window.findViewById(R.id.choosesex_tv_cancle).setOnClickListener(this);
                } else {
                    ad_choosex.show();
                }
                break;
            case R.id.choosesex_tv_man:
                tv_sex.setText("男");
                // hide keeps the dialog so later taps can reuse it.
                ad_choosex.hide();
                break;
            case R.id.choosesex_tv_woman:
                tv_sex.setText("女");
                ad_choosex.hide();
                break;
            case R.id.choosesex_tv_cancle:
                ad_choosex.hide();
                break;
        }

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        LsfbLog.e("requestCode" + requestCode);
        LsfbLog.e("resultCode" + resultCode);
        // Cancelled or failed results are ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // camera capture
                case LsfbCamera.REQUEST_CAMERA:
                    LsfbLog.e(mUri.toString());
                    // The capture was written to the URI recorded by resultUri, and the crop works
                    // on that same URI.
                    camera.crop(mUri, 300);
                    break;
                // gallery pick
                case LsfbCamera.REQUEST_GALLERY:
                    LsfbLog.e(data.getData().toString());
                    String url = "file://"+LsfbCamera.getPath(this, data.getData());
                    LsfbLog.e("22222222222222"+url);
                    mUri = Uri.parse(url);
                    camera.crop(mUri, 300);
                    break;
                // cropped image
                case LsfbCamera.REQUEST_CROP:
                    // The cropped file at mUri is uploaded. The callback keeps only the first
                    // returned name.
                    List<File> list = new ArrayList<File>();
                    LsfbLog.e("---------------------------------------------:"+mUri.getPath());
                    list.add(new File(mUri.getPath()));
                    LsfbServerUpload.server(this, list, new IServerCall<String[]>() {
                        @Override
                        public void call(String[] result) {
                            LsfbLog.e("fsdfds");
                            mimage = result[0];
                        }
                    });
                    LsfbLog.e("3333333333" + mUri.getPath());
                    // The preview uses the local file at once, without waiting for the upload.
                    UserParameter.set50img(img_head, "file://" + mUri.getPath());
                    break;

            }
        }

    }

}
