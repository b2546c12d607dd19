/*
 * Fragment that inflates the aty_crown layout a single time and binds three intro/earnings
 * TextView pairs (基金, 稳定, 保守) to it by annotation. PortfolioFragment2 shows five separate
 * instances of it as its pager pages.
 */
package com.bribeza.nonsense.ngt.Portfolio.portfolioFragment2;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bribeza.nonsense.ngt.R;
import com.zendatra.lsfbbasetemplate.LsfbFragment;
import com.zendatra.lsfbbasetemplate.annotation.ViewInject;
import com.zendatra.lsfbbasetemplate.annotation.ViewInjectUtils;

/*
*皇冠版的fragment
*
*
*/
public class CrownFragment extends LsfbFragment {
    private View view;
    //基金
    @ViewInject(R.id.aty_crown_stock_text_jijin_intro)
    private TextView jijin_intro;
    @ViewInject(R.id.aty_crown_stock_text_jijin_earnings)
    private TextView jijin_earnings;
    //稳定
    @ViewInject(R.id.aty_crown_stock_text_wending_intro)
    private TextView wending_intro;
    @ViewInject(R.id.aty_crown_stock_text_wending_earnings)
    private TextView wending_earnings;
    //保守
    @ViewInject(R.id.aty_crown_stock_text_baoshou_intro)
    private TextView baoshou_intro;
    @ViewInject(R.id.aty_crown_stock_text_baoshou_earnings)
    private TextView baoshou_earnings;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is built only on the first call and then cached, so later calls return the same
        // instance and injection and initView never run twice.
        if (view==null){
            // With a null root, nothing is attached here, and the layout's own root layout
            // parameters are not resolved against a parent.
            view=inflater.inflate(R.layout.aty_crown,null);
            // Injection must come before initView, because it fills the @ViewInject fields by
            // looking up their ids in this view.
            ViewInjectUtils.inject(this,view);
            initView();
        }
        return view;
    }

    public void initView() {

    }

    @Override
    protected void Resume() {

    }

    @Override
    public void initData() {

    }
}
