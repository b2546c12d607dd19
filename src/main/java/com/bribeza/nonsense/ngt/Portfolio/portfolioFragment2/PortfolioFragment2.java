/*
 * Builds the tabbed portfolio page. It sets the title bar, fills two parallel lists with five tab
 * titles and five CrownFragment pages, creates five tabs from those titles and wires a ViewPager
 * through viewAdapter. setupWithViewPager then ties the TabLayout to the pager. Everything happens
 * once, on the first onCreateView, because the inflated view is cached.
 */
package com.bribeza.nonsense.ngt.Portfolio.portfolioFragment2;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bribeza.nonsense.ngt.Consulting.viewAdapter;
import com.bribeza.nonsense.ngt.R;
import com.zendatra.lsfbbasetemplate.LsfbFragment;
import com.zendatra.lsfbbasetemplate.annotation.ViewInject;
import com.zendatra.lsfbbasetemplate.annotation.ViewInjectUtils;
import com.zendatra.lsfbbasetemplate.view.titlebar.LsfbTitleBar;

import java.util.ArrayList;
import java.util.List;

/*
* 投资组合的fragment
*
*
*/
public class PortfolioFragment2 extends LsfbFragment {
    private View view;
    @ViewInject(R.id.titlebar_portfolio)
    private LsfbTitleBar titleBar;
    @ViewInject(R.id.tablayout_portfolio)
    private TabLayout tabLayout;
    @ViewInject(R.id.viewpage_portfolio)
    private ViewPager viewPager;

    /**
     * Index i here names the page at index i in mList_fragments, so both lists must stay the same
     * length and order.
     */
    private List<String> mList_Title;//页面fragment里头的title
    private List<Fragment> mList_fragments;//fragment里面的页面
    private viewAdapter viewAdapter;

    TabLayout.Tab tab1;
    TabLayout.Tab tab2;
    TabLayout.Tab tab3;
    TabLayout.Tab tab4;
    TabLayout.Tab tab5;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is cached, so the lists, tabs and adapter are created only once per fragment
        // instance.
        if (view==null){
            view=inflater.inflate(R.layout.aty_portfolio,null);
            ViewInjectUtils.inject(this,view);
            // initTitleBar and initView both read fields that the injection call just filled, so
            // they must follow it.
            initTitleBar();
            initView();
        }
        return view;
    }
    private void initTitleBar() {
        titleBar.setTitleText("投资组合",Color.BLACK);
    }

    public void initView() {
        mList_Title=new ArrayList<>();
        mList_fragments=new ArrayList<>();

        //初始化标题和填充页面
        mList_Title.add("皇冠版");
        mList_Title.add("钻石版");
        mList_Title.add("翡翠版");
        mList_Title.add("铂金版");
        mList_Title.add("白银版");
        // A separate CrownFragment is needed for every page, because a fragment instance can be
        // added to a fragment manager only once.
        mList_fragments.add(new CrownFragment());
        mList_fragments.add(new CrownFragment());
        mList_fragments.add(new CrownFragment());
        mList_fragments.add(new CrownFragment());
        mList_fragments.add(new CrownFragment());
        //设置模式
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        //添加tab
        tab1 = tabLayout.newTab().setText(mList_Title.get(0));
        tab2 = tabLayout.newTab().setText(mList_Title.get(1));
        tab3 = tabLayout.newTab().setText(mList_Title.get(2));
        tab4 = tabLayout.newTab().setText(mList_Title.get(3));
        tab5 = tabLayout.newTab().setText(mList_Title.get(4));
        tabLayout.addTab(tab1);
        tabLayout.addTab(tab2);
        tabLayout.addTab(tab3);
        tabLayout.addTab(tab4);
        tabLayout.addTab(tab5);

        // The child fragment manager makes the pages children of this fragment, so their lifecycle
        // follows this one.
        viewAdapter =new viewAdapter(getChildFragmentManager(), mList_fragments, mList_Title);
        viewPager.setAdapter(viewAdapter);
        // From here on, the TabLayout follows the pager's adapter, and a tap on a tab switches the
        // page.
        tabLayout.setupWithViewPager(viewPager);

    }

    @Override
    protected void Resume() {

    }

    @Override
    public void initData() {

    }
}
