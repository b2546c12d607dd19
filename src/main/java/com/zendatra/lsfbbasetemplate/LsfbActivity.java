/*
 * Base activity that builds every screen's view tree in code: a vertical root layout holding a
 * title bar above a white content area, into which subclasses place their content through
 * setLayout. onCreate fixes portrait orientation, drops the window title and can make the status
 * bar translucent. It then runs injection and calls initView, initEvent and initData in that
 * order, before registering the activity with LsfbEvent and LsfbAppManager; onDestroy undoes both
 * registrations. onResume calls Resume only on returns after the first resume. The user id held in
 * Config is saved and restored with the instance state.
 */
package com.zendatra.lsfbbasetemplate;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.ColorInt;
import android.support.annotation.LayoutRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zendatra.lsfbbasetemplate.Event.LsfbEvent;
import com.zendatra.lsfbbasetemplate.annotation.ViewInjectUtils;
import com.zendatra.lsfbbasetemplate.config.Config;
import com.zendatra.lsfbbasetemplate.utils.LsfbLog;
import com.zendatra.lsfbbasetemplate.view.loadingpage.LoadingPager;
import com.zendatra.lsfbbasetemplate.view.titlebar.LsfbTitleBar;

/**
 * 全局Activity基类
 */
public abstract class LsfbActivity extends Activity {

    /**
     * Stays false until the first onResume, so that first call can be told apart from later ones.
     */
    private boolean mIsCreate = false;//第一次进入

    private LayoutInflater mInflater = null;
    private LinearLayout lsfb_base = null;
    private LsfbTitleBar lsfb_titleBar = null;
    private RelativeLayout lsfb_contentlayout = null;

    public LinearLayout getLsfb_base() {
        return lsfb_base;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LsfbLog.e(this.getClass(), "--------------onCreate begin");
        //设置没有标题栏
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        //竖屏
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // 布局加载器
        mInflater = LayoutInflater.from(this);

        //根布局
        lsfb_base = new LinearLayout(this);
        lsfb_base.setOrientation(LinearLayout.VERTICAL);
        //添加颜色
        setMainBackground();

        // With the immersion style on, the status bar becomes translucent, and fitsSystemWindows
        // pads the root by the system window insets so the title bar is not drawn beneath it.
        if (Config.Style_Immersion) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            lsfb_base.setFitsSystemWindows(true);
            lsfb_base.setClipToPadding(true);
        }

        lsfb_titleBar = new LsfbTitleBar(this);
        RelativeLayout.LayoutParams titleBarParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        titleBarParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        lsfb_base.addView(lsfb_titleBar, titleBarParams);
        lsfb_contentlayout = new RelativeLayout(this);
        lsfb_contentlayout.setBackgroundColor(Color.WHITE);
        lsfb_contentlayout.setPadding(0, 0, 0, 0);
        lsfb_base.addView(lsfb_contentlayout);
        // The window title is removed earlier in this method because that request must come before
        // setContentView.
        setContentView(lsfb_base, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // Collapses the title bar to zero height and replaces the params given on addView; a
        // subclass must call settitleBarHeight with a positive height to show it.
        settitleBarHeight(0);

        // Runs once the view tree is in place and before the three init hooks.
        ViewInjectUtils.inject(this);

        initView();
        initEvent();
        initData();

        //事件注册
        LsfbEvent.getInstantiation().register(this);
        // onDestroy removes this entry again through finishActivity.
        LsfbAppManager.getAppManager().addActivity(this);

        LsfbLog.e(this.getClass(), "---------------onCreate end");
    }

    /**
     * Set only by the four-layout setLayout overload; it stays null if a subclass uses any other
     * overload.
     */
    public LoadingPager loadingPager;

    /**
     * 主背景颜色
     */
    protected void setMainBackground() {
        lsfb_base.setBackgroundColor(Config.Style_AppColor);
    }

    /**
     * 主背景颜色
     */
    protected void setMainBackground(@ColorInt int color) {
        lsfb_base.setBackgroundColor(color);
    }

    /**
     * 获取TitleBar
     *
     * @return TitleBar
     */
    public LsfbTitleBar getTitleBar() {
        return lsfb_titleBar;
    }

    /**
     * 获取Context布局 RelativeLayout
     *
     * @return Context布局
     */
    public RelativeLayout getMainContext() {
        return lsfb_contentlayout;
    }

    @Override
    protected void onStart() {
        super.onStart();
        LsfbLog.e(this.getClass(), "---------onStart");
    }

    @Override
    protected void onResume() {
        // The first onResume, right after onCreate, only flips the flag. Every later resume, such
        // as one after onRestart, calls Resume before the framework's onResume.
        if (mIsCreate) {
            Resume();
        } else {
            mIsCreate = true;
        }
        super.onResume();
        LsfbLog.e(this.getClass(), "---------onResume ");
    }

    /**
     * 非第一次恢复Activity
     */
    public void Resume() {

    }

    @Override
    protected void onStop() {
        super.onStop();
        LsfbLog.e(this.getClass(), "---------onStop ");
    }

    @Override
    protected void onPause() {
        super.onPause();
        LsfbLog.e(this.getClass(), "---------onPause ");
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        LsfbLog.e(this.getClass(), "---------onRestart ");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LsfbLog.e(this.getClass(), "---------onDestroy ");
        // Reverses the registrations made at the end of onCreate.
        LsfbEvent.getInstantiation().unregister(this);
        LsfbAppManager.getAppManager().finishActivity(this);
    }

    /**
     * 设置内部布局
     */
    public void setLayout(View view) {
        // Each call adds another child to the content area and removes none, so calling it twice
        // stacks both views.
        lsfb_contentlayout.addView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
    }

    /**
     * 设置内部布局
     */
    public void setLayout(@LayoutRes int success, @LayoutRes int loading, @LayoutRes int empty, @LayoutRes int error) {
        // LoadingPager takes its layouts in the order loading, empty, error, success, which
        // differs from this method's parameter order.
        loadingPager = new LoadingPager(this, loading, empty, error, success);
        lsfb_contentlayout.addView(loadingPager, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
    }

    /**
     * 设置内部布局
     */
    public void setLayout(@LayoutRes int resId) {
        // Inflating with a null root drops the layout params on the resource's root element, so
        // the MATCH_PARENT params from setLayout(View) apply instead.
        this.setLayout(mInflater.inflate(resId, null));
    }

    /**
     * 设置TitleBar高度
     *
     * @param height 高度
     */
    public void settitleBarHeight(int height) {
        // LinearLayout params are used because the title bar's parent is the vertical root
        // LinearLayout; the width always fills the parent.
        lsfb_titleBar.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height));
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The user id from Config is written into the saved state so it can be put back into
        // Config when the activity is recreated.
        outState.putString("userid", Config.getUserId());
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // The framework calls this only when saved state exists, so the bundle is non-null here.
        Config.setUserId(savedInstanceState.getString("userid"));
    }

    /**
     * 初始化View
     */
    public abstract void initView();

    /**
     * 初始化事件
     */
    public abstract void initEvent();

    /**
     * 初始化数据
     */
    public abstract void initData();

}
