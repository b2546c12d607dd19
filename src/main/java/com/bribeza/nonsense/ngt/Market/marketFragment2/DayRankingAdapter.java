/*
 * Binds ranking rows: the name, bh without its first two characters, the start and end values, and
 * a percentage badge computed as order times 100. When zf is 1 the badge gets one background and a
 * leading plus; any other zf gets the other background and no added sign. Tapping a row posts a
 * MarketGoto2 carrying the full bh on the LsfbEvent bus.
 */
package com.bribeza.nonsense.ngt.Market.marketFragment2;

import android.content.Context;
import android.view.View;

import com.bribeza.nonsense.ngt.Portfolio.portfolioFragment2.MarketGoto2;
import com.bribeza.nonsense.ngt.R;
import com.zendatra.lsfbbasetemplate.Event.LsfbEvent;
import com.zendatra.lsfbbasetemplate.adapter.CommonAdapter;
import com.zendatra.lsfbbasetemplate.adapter.ViewHolder;

import java.text.DecimalFormat;
import java.util.List;

public class DayRankingAdapter extends CommonAdapter<RankingBean.ListBean> {
    public DayRankingAdapter(Context context, int layoutId, List<RankingBean.ListBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    public void convert(ViewHolder viewHolder, final RankingBean.ListBean listBean) {


        viewHolder.setText(R.id.itm_markt_text_titl, listBean.getName());
        // bh must be at least two characters long, or substring throws.
        viewHolder.setText(R.id.itm_markt_text_code, listBean.getBh().substring(2));
        viewHolder.setText(R.id.item_market_text_startNumber, listBean.getStart());
        viewHolder.setText(R.id.item_market_text_nowNumber, listBean.getEnd());

        // order is treated as a fraction, so "0.0123" becomes 1.23 and shows "+1.23%" when zf is
        // 1. Text that is not a number throws.
        Double increase = Double.valueOf(listBean.getOrder())*100;

        if (listBean.getZf()==1){
            viewHolder.setBackgroundRes(R.id.item_market_but_fluctuation,R.drawable.aty_markt_button);
            if (Double.valueOf(listBean.getOrder())==0){
                viewHolder.setText(R.id.item_market_but_fluctuation, "+0.00%");
            }else{
                viewHolder.setText(R.id.item_market_but_fluctuation, "+" + new DecimalFormat("0.00").format(increase) + "%");
            }

        }else{
            viewHolder.setBackgroundRes(R.id.item_market_but_fluctuation,R.drawable.aty_markt_buttong);
            // No plus is added here, so an order of "-0.05" shows "-5.00%".
            viewHolder.setText(R.id. item_market_but_fluctuation,new DecimalFormat("0.00").format(increase)+"%");
        }




        viewHolder.setOnclick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LsfbEvent.getInstantiation().post(new MarketGoto2<>(listBean.getBh()));
            }
        });

    }
}
