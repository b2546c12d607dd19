/*
 * Settings screen opened from the "mine" tab's gear icon. initData hides the password-change row
 * and its companion view when the user is not logged in. Message, password and feedback taps also
 * require a login and otherwise show a short "请先登录" toast. Help and about open WebActivity with
 * fixed page URLs and titles, and share opens a share panel limited to the platforms in
 * displaylist.
 */
package com.bribeza.nonsense.ngt.My;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;

import com.bribeza.nonsense.ngt.My.EditPwd.EditPwdActivity;
import com.bribeza.nonsense.ngt.My.Setting.FeedBackActivity;
import com.bribeza.nonsense.ngt.My.Setting.MessageActivity;
import com.bribeza.nonsense.ngt.R;
import com.bribeza.nonsense.ngt.Utils.UserParameter;
import com.bribeza.nonsense.ngt.Utils.WebActivity;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.zendatra.lsfbbasetemplate.LsfbActivity;
import com.zendatra.lsfbbasetemplate.annotation.ContentView;
import com.zendatra.lsfbbasetemplate.annotation.OnClick;
import com.zendatra.lsfbbasetemplate.annotation.ViewInject;
import com.zendatra.lsfbbasetemplate.utils.T;
import com.zendatra.lsfbbasetemplate.utils.valid.Valid;

@ContentView(R.layout.aty_set)
public class SettingActivity extends LsfbActivity
{
    @ViewInject(R.id.aty_setting_rl_editpwd)
    private RelativeLayout editpwdlayout;
    @ViewInject(R.id.aty_setting_view_editpwd)
    private View editpwdview;
    @Override
    public void initView()
    {
        UserParameter.setsimpletitlebar(this,"设置");
    }

    @Override
    public void initEvent()
    {

    }

    @Override
    public void initData()
    {
        // Checked once, when data is initialized; nothing in this class shows the row again, and
        // its click case still repeats the login check.
        if(!Valid.isLogin()){
            editpwdlayout.setVisibility(View.GONE);
            editpwdview.setVisibility(View.GONE);
        }
    }
    @OnClick({R.id.aty_setting_rl_message,R.id.aty_setting_rl_about,R.id.aty_setting_rl_help,R.id.aty_setting_rl_share,R.id.aty_setting_rl_feedback,R.id.aty_setting_rl_editpwd})
    public void onclick(View view){
        switch (view.getId()){
            case R.id.aty_setting_rl_message:
                if(Valid.isLogin()){
                    startActivity(new Intent(this,MessageActivity.class));
                }else{
                    T.showShort(this,"请先登录");
                }
                break;
            case R.id.aty_setting_rl_editpwd:
                if(Valid.isLogin()){
                    startActivity(new Intent(this,EditPwdActivity.class));
                }else{
                    T.showShort(this,"请先登录");
                }
                break;
            case R.id.aty_setting_rl_feedback:
                if(Valid.isLogin()){
                    startActivity(new Intent(this,FeedBackActivity.class));
                }else{
                    T.showShort(this,"请先登录");
                }
                break;
            // Help and about use the same WebActivity and differ only in the page id at the end of
            // the URL (7 versus 8) and in the title extra.
            case R.id.aty_setting_rl_help:
                startActivity(new Intent(this,WebActivity.class).putExtra("url", "http://api.stockapp.example/index.php/Index/index/act/incontent/id/7").putExtra("title", "使用帮助"));
                break;
            case R.id.aty_setting_rl_about:
                startActivity(new Intent(this,WebActivity.class).putExtra("url", "http://api.stockapp.example/index.php/Index/index/act/incontent/id/8").putExtra("title", "关于我们"));
                break;
            case R.id.aty_setting_rl_share:
                // The share panel offers the displaylist platforms, each with the same fixed text,
                // title and target URL.
                new ShareAction(this)
                        .setDisplayList(displaylist)
                        .withText( "金股王" )
                        .withTitle( "金股王" )
                        .withTargetUrl("http://www.baidu.com")
                        .open();
                break;
        }
    }
    /**
     * As an instance field, this array is initialized when the activity object is constructed, so
     * it is ready before any click even though it is declared below the handler.
     */
    final SHARE_MEDIA[] displaylist= new SHARE_MEDIA[]{
            SHARE_MEDIA.WEIXIN,
            SHARE_MEDIA.WEIXIN_CIRCLE,
            SHARE_MEDIA.QQ,
            SHARE_MEDIA.QZONE

    };
}
