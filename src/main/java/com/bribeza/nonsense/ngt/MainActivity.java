/*
 * Main screen: eight fragments in one ViewPager, with a scrollable TabLayout showing one tab per
 * page. The activity registers with the LsfbEvent bus in onCreate and unregisters in onDestroy. On
 * each resume while logged in, it requests the member profile. The reply comes back as a
 * MyDataEvent, and setMyBean stores it in UserParameter.myBean only when the code is
 * MSGCODE_SUCCESS.
 */
package com.bribeza.nonsense.ngt;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;

import com.bribeza.nonsense.ngt.Consulting.viewAdapter;
import com.bribeza.nonsense.ngt.Market.OtherMarket.OtherMarketFragment;
import com.bribeza.nonsense.ngt.Market.marketFragment2.DayRankingFragment;
import com.bribeza.nonsense.ngt.Market.marketFragment2.MonthRankingFragment;
import com.bribeza.nonsense.ngt.My.MyBean;
import com.bribeza.nonsense.ngt.My.MyDataEvent;
import com.bribeza.nonsense.ngt.My.MyFragment;
import com.bribeza.nonsense.ngt.Portfolio.portfolioFragment;
import com.bribeza.nonsense.ngt.Portfolio.portfolioFragment2.PortfolioFragment2;
import com.bribeza.nonsense.ngt.Portfolio.portfolioFragment2.portfolioFragment3;
import com.bribeza.nonsense.ngt.Utils.URLString;
import com.bribeza.nonsense.ngt.Utils.UserParameter;
import com.zendatra.lsfbbasetemplate.Event.EventAnnotation;
import com.zendatra.lsfbbasetemplate.Event.LsfbEvent;
import com.zendatra.lsfbbasetemplate.config.Config;
import com.zendatra.lsfbbasetemplate.internet.BaseInternet;
import com.zendatra.lsfbbasetemplate.utils.valid.Valid;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * 主页：各个页面放在 ViewPager 里，TabLayout 切换
 */
public class MainActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_main);
        // Titles and fragments are paired by index, so both lists must keep the same order and the
        // same length, currently eight each.
        List<String> titles = Arrays.asList("日榜", "月榜", "涨幅榜", "跌幅榜", "研究报告", "投资组合", "组合版本", "我的");
        // The rise and fall rankings use the same fragment class and differ only by the boolean
        // argument that market builds.
        List<Fragment> fragments = Arrays.asList(new DayRankingFragment(), new MonthRankingFragment(),
                market(true), market(false), new portfolioFragment(), new portfolioFragment3(),
                new PortfolioFragment2(), new MyFragment());
        ViewPager viewPager = (ViewPager) findViewById(R.id.main_viewpager);
        // The support FragmentManager is used because viewAdapter extends the support
        // FragmentPagerAdapter.
        viewPager.setAdapter(new viewAdapter(getSupportFragmentManager(), fragments, titles));
        TabLayout tabLayout = (TabLayout) findViewById(R.id.main_tablayout);
        // Scrollable mode lets all eight tabs fit by scrolling instead of squeezing into the
        // screen width.
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        tabLayout.setupWithViewPager(viewPager);
        // Registration must happen before onResume sends the request, or setMyBean would miss the
        // reply. It is paired with unregister in onDestroy.
        LsfbEvent.getInstantiation().register(this);
    }

    /**
     * 已登录时加载会员资料(与"我的"页同一请求)，各页面的等级判断读取 UserParameter.myBean
     */
    @Override
    protected void onResume() {
        super.onResume();
        // With no login no request is sent, and UserParameter.myBean keeps whatever value it
        // already had.
        if (Valid.isLogin()) {
            HashMap<String, String> param = new HashMap<>();
            param.put("uid", Config.getUserId());
            // The reply is delivered as the given MyDataEvent, which setMyBean receives through
            // the bus.
            new BaseInternet().getData(URLString.INFO, param, MyBean.class, new MyDataEvent(), false);
        }
    }

    @EventAnnotation
    public void setMyBean(MyDataEvent<MyBean> event) {
        // On any other code, the previous myBean is kept instead of being cleared.
        if (event.getCode() == BaseInternet.MSGCODE_SUCCESS) {
            UserParameter.myBean = event.getData();
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy stops a late profile reply from reaching a
        // destroyed activity.
        LsfbEvent.getInstantiation().unregister(this);
        super.onDestroy();
    }

    /**
     * 涨幅榜(true)或跌幅榜(false)
     */
    private static Fragment market(boolean zhang) {
        Fragment fragment = new OtherMarketFragment();
        Bundle bundle = new Bundle();
        // OtherMarketFragment gets the direction from its arguments under the key ZHANG: true for
        // rising, false for falling.
        bundle.putBoolean("ZHANG", zhang);
        fragment.setArguments(bundle);
        return fragment;
    }
}
