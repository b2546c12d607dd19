/*
 * Drives the "mine" tab, which shows the member's avatar, nickname, level badge and logout button,
 * and routes taps to other screens. getData runs on init and on every resume. When the user is
 * logged in, it requests member info with a MyDataEvent, and setMyInfo receives that event, fills
 * the views and caches the bean in UserParameter.myBean. Several taps read that cached bean and do
 * nothing until it has arrived. Logout clears the stored user id, the chat session and the cache,
 * then calls getData to redraw the guest view.
 */
package com.bribeza.nonsense.ngt.My;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.facebook.drawee.view.SimpleDraweeView;
import com.bribeza.nonsense.ngt.Login.LoginActivity;
import com.bribeza.nonsense.ngt.My.InfoSetting.InfoSettingActivity;
import com.bribeza.nonsense.ngt.My.adviser.MyAdviserActivity;
import com.bribeza.nonsense.ngt.My.server.MyServerActivity;
import com.bribeza.nonsense.ngt.Portfolio.PortFolioActivity;
import com.bribeza.nonsense.ngt.R;
import com.bribeza.nonsense.ngt.Utils.UserParameter;
import com.zendatra.lsfbbasetemplate.Event.EventAnnotation;
import com.zendatra.lsfbbasetemplate.LsfbFragment;
import com.zendatra.lsfbbasetemplate.annotation.OnClick;
import com.zendatra.lsfbbasetemplate.annotation.ViewInject;
import com.zendatra.lsfbbasetemplate.annotation.ViewInjectUtils;
import com.zendatra.lsfbbasetemplate.config.Config;
import com.zendatra.lsfbbasetemplate.internet.BaseInternet;
import com.zendatra.lsfbbasetemplate.utils.DensityUtils;
import com.zendatra.lsfbbasetemplate.utils.LsfbLog;
import com.zendatra.lsfbbasetemplate.utils.SPUtils;
import com.zendatra.lsfbbasetemplate.utils.valid.Valid;
import com.zendatra.lsfbbasetemplate.view.titlebar.LsfbTitleBar;

import java.util.HashMap;

public class MyFragment extends LsfbFragment
{
    @ViewInject(R.id.atymine_img_head)
    private SimpleDraweeView img_head;
    @ViewInject(R.id.atymine_text_name)
    private TextView tv_nickname;
    @ViewInject(R.id.atymine_iv_userlv)
    private ImageView userlvimg;
    @ViewInject(R.id.titlebar)
    private LsfbTitleBar lsfbTitleBar;
    @ViewInject(R.id.aty_set_btn_exit)
    private Button btn_exit;
    /**
     * Inflated once and kept, so a recreated view hierarchy reuses the same root; injection and
     * title bar setup still run on every onCreateView call.
     */
    private View view=null;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        if(view==null){
            view=inflater.inflate(R.layout.aty_mine,null);
        }
        ViewInjectUtils.inject(this,view);
        lsfbTitleBar.setTitleText("我的", Color.BLACK);
        // A gear icon with 10dp top and bottom padding, placed on the title bar's right side,
        // opens SettingActivity.
        ImageView iv = new ImageView(getContext());
        iv.setImageResource(R.drawable.img_setting_set);
        iv.setPadding(0, DensityUtils.dp2px(getContext(), 10), 0, DensityUtils.dp2px(getContext(), 10));
        iv.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                startActivity(new Intent(getContext(),SettingActivity.class));
            }
        });
        lsfbTitleBar.setRightView(iv, 0, 0, DensityUtils.dp2px(getContext(), 10), 0);
        return view;
    }

    /**
     * Refetching on every resume makes changes made on other screens, such as logging in or
     * editing the profile, show when the user comes back.
     */
    @Override
    protected void Resume(){
        getData();
    }
    @Override
    public void initData()
    {
        getData();
    }
    /**
     * The logged-in branch only shows the exit button and starts the request; name, badge and
     * avatar keep their old values until setMyInfo runs. The guest branch resets all three at
     * once.
     */
    public void getData(){
        if(Valid.isLogin()){
            btn_exit.setVisibility(View.VISIBLE);
            HashMap<String, String> param = new HashMap<>();
            param.put("uid", Config.getUserId());
            new BaseInternet().getData("http://api.stockapp.example/index.php/Index/member/act/info", param, MyBean.class, new MyDataEvent(), false);
        }else{
            btn_exit.setVisibility(View.GONE);
            img_head.setImageURI(Uri.parse("res://com.bribeza.nonsense.ngt/"+R.drawable.img_login_head));
            tv_nickname.setText("游客");
            userlvimg.setVisibility(View.GONE);
        }
    }
    /**
     * Any non-success code returns before the cache or views are touched. Level 0 is labelled as a
     * registered member and every other level as VIP; for example, lv 3 gives name plus "(vip会员)"
     * and the rank3 badge, shown. Levels above 5 make the badge visible but leave its image
     * unchanged, and a negative level gets the VIP label with the badge hidden.
     */
    @EventAnnotation
    public void setMyInfo(MyDataEvent<MyBean> event){
        if (event.getCode() != BaseInternet.MSGCODE_SUCCESS) return; // no network or an unreadable reply: the screen stays
        // The bean is cached before the views are updated, so the level checks in onClick can use
        // it.
        UserParameter.myBean=event.getData();
        String memberLabel="";
        if(event.getData().getLv()==0){
            memberLabel="(注册会员)";
        }else{
            memberLabel="(vip会员)";
        }
        tv_nickname.setText(event.getData().getName()+memberLabel);
        switch (event.getData().getLv()){
            case 1:
                userlvimg.setImageResource(R.drawable.information_rank1);
                break;
            case 2:
                userlvimg.setImageResource(R.drawable.information_rank2);
                break;
            case 3:
                userlvimg.setImageResource(R.drawable.information_rank3);
                break;
            case 4:
                userlvimg.setImageResource(R.drawable.information_rank4);
                break;
            case 5:
                userlvimg.setImageResource(R.drawable.information_rank5);
                break;
        }
        if(event.getData().getLv()>0){
            userlvimg.setVisibility(View.VISIBLE);
        }else{
            userlvimg.setVisibility(View.GONE);
        }
        // The avatar changes only when Valid.noNull accepts tou. A value starting with "http:" is
        // used as a full URL; any other value is treated as a file name under the images path.
        if (Valid.noNull(event.getData().getTou())) {
            if(event.getData().getTou().startsWith("http:")){
                img_head.setImageURI(Uri.parse(event.getData().getTou()));
            }else{
                img_head.setImageURI(Uri.parse("http://api.stockapp.example/Public/images/"+event.getData().getTou()));
            }
        }
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
    }

    /**
     * One handler serves all nine ids bound by the annotation, and the switch picks the action.
     */
    @OnClick({R.id.atymine_text_set,R.id.atymine_layout_myserver, R.id.atymine_ln_cjzx, R.id.atymine_ln_tzzh, R.id.atymine_ln_jjkp, R.id.atymine_ln_dsll, R.id.atymine_layout_counselor,R.id.atymine_ln_openAccept,R.id.aty_set_btn_exit})
    public void onClick(View view)
    {

        switch (view.getId())
        {
            //编辑个人信息
            case R.id.atymine_text_set:
                if(Valid.isLogin()){
                    // Opening the editor needs both a login and the loaded bean. It starts for a
                    // result with request code 0, and the resume hook refetches the data on
                    // return.
                    if(UserParameter.myBean==null) break;
                    startActivityForResult(new Intent(getContext(), InfoSettingActivity.class), 0);
                }else{
                    startActivity(new Intent(getContext(), LoginActivity.class));
                }
                break;
            //分析师一对一
            case R.id.atymine_layout_counselor:
                if(Valid.isLogin()){
                    // Reads the bean cached by setMyInfo(); until it has arrived the tap does
                    // nothing. Members below level 1 get an explanatory dialog instead of the
                    // adviser screen.
                    if(UserParameter.myBean==null) break;
                    if(UserParameter.myBean.getLv()<1){
                        // show() comes first because AlertDialog installs its own layout when it
                        // is first shown; setting the window content afterwards replaces that
                        // layout with mydialog.
                        Dialog dialog = new AlertDialog.Builder(getContext()).create();
                        dialog.show();
                        Window window = dialog.getWindow();
                        window.setContentView(R.layout.mydialog);
                        String text="您当前的等级是："+UserParameter.getLevelName(UserParameter.myBean.getLv())+" ，白金以上VIP会员可享受一对一专属分析师及理财客服顾问，如需进一步了解请致电联系：000-00000000";
                        ((TextView)window. findViewById(R.id.mydialog_content)).setText(text);
                        // Hides the layout's bottom area, so only the message text is shown.
                        window.findViewById(R.id.mydialog_btm).setVisibility(View.GONE);
                    }else{
                        startActivity(new Intent(getContext(), MyAdviserActivity.class));
                    }
                }else{
                    startActivity(new Intent(getContext(), LoginActivity.class));
                }
                break;
            // Uses the same login, bean and level gate and the same dialog text as the adviser
            // case; level 1 and up reach MyServerActivity.
            case R.id.atymine_layout_myserver:
                if(Valid.isLogin()){
                    if(UserParameter.myBean==null) break;
                    if(UserParameter.myBean.getLv()<1){
                        Dialog dialog = new AlertDialog.Builder(getContext()).create();
                        dialog.show();
                        Window window = dialog.getWindow();
                        window.setContentView(R.layout.mydialog);
                        String text="您当前的等级是："+UserParameter.getLevelName(UserParameter.myBean.getLv())+" ，白金以上VIP会员可享受一对一专属分析师及理财客服顾问，如需进一步了解请致电联系：000-00000000";
                        ((TextView)window.findViewById(R.id.mydialog_content)).setText(text);
                        window.findViewById(R.id.mydialog_btm).setVisibility(View.GONE);
                    }else{
                        startActivity(new Intent(getContext(), MyServerActivity.class));
                    }
                }else{
                    startActivity(new Intent(getContext(), LoginActivity.class));
                }
                break;

            //财经资讯
            case R.id.atymine_ln_cjzx:
                // Each content entry opens the same PortFolioActivity and differs only in the
                // title extra and the integer type extra (5, 3, 4 and 10 here).
                startActivity(new Intent(getContext(), PortFolioActivity.class).putExtra("title", "财经资讯").putExtra("type", 5));
                break;
            //投资组合
            case R.id.atymine_ln_tzzh:
                startActivity(new Intent(getContext(), PortFolioActivity.class).putExtra("title", "投资组合").putExtra("type", 3));
                break;
            //巨景看盘
            case R.id.atymine_ln_jjkp:
                startActivity(new Intent(getContext(), PortFolioActivity.class).putExtra("title", "巨景看盘").putExtra("type", 4));
                break;
            //大师投资理念
            case R.id.atymine_ln_dsll:
                startActivity(new Intent(getContext(), PortFolioActivity.class).putExtra("title", "大师投资理念").putExtra("type", 10));
                break;
            case R.id.atymine_ln_openAccept:
                startActivity(new Intent(getContext(), openAccountActivity.class));
                break;
            // getData runs after the user id, the stored "userid" entry, the chat session and the
            // cached bean are cleared, so the screen is redrawn from the cleared state.
            case R.id.aty_set_btn_exit:
                LsfbLog.e("abc");
                Config.setUserId("");
                SPUtils.remove(getContext(),"userid");
                EMChatManager.getInstance().logout();
                UserParameter.myBean=null;
                getData();
                break;
        }
    }

}
