/*
 * Binds each ranking entry to a list row, showing its name, trimmed code, start and end prices,
 * and a percentage badge. The badge's background and sign depend on the entry's zf flag, and its
 * number is the order value scaled by 100. Tapping a row posts a MarketGoto2 event with the full
 * bh code on the LsfbEvent bus, so whatever listens for that event handles what happens next.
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

public class monthRankingAdapter extends CommonAdapter<RankingBean.ListBean>
{
    public monthRankingAdapter(Context context, int layoutId, List<RankingBean.ListBean> datas)
    {
        super(context, layoutId, datas);
    }

    @Override
    public void convert(ViewHolder holder, final RankingBean.ListBean listBean)
    {
        holder.setText(R.id.itm_markt_text_titl, listBean.getName());
        // substring(2) drops the first two characters of bh for display only; the click handler
        // still posts the untrimmed bh. A bh shorter than two characters makes substring throw
        // StringIndexOutOfBoundsException.
        holder.setText(R.id.itm_markt_text_code, listBean.getBh().substring(2));
        holder.setText(R.id.item_market_text_startNumber, listBean.getSprice());
        holder.setText(R.id.item_market_text_nowNumber, listBean.getEnd());
        // order is read as a fraction, so "0.0345" becomes 3.45 and shows as 3.45 through the
        // "0.00" pattern.
        Double percent=(Double.valueOf(listBean.getOrder())*100);
        if (listBean.getZf() == 1) {
            holder.setBackgroundRes(R.id.item_market_but_fluctuation, R.drawable.aty_markt_button);
            if(Double.valueOf(listBean.getOrder())==0){
                holder.setText(R.id.item_market_but_fluctuation, "+0.00%");
            }else{
                holder.setText(R.id.item_market_but_fluctuation, "+" + new DecimalFormat("0.00").format(percent) + "%");
            }
        } else {
            // This branch adds no sign of its own; any minus comes from the order value itself.
            holder.setBackgroundRes(R.id.item_market_but_fluctuation, R.drawable.aty_markt_buttong);
            holder.setText(R.id.item_market_but_fluctuation, new DecimalFormat("0.00").format(percent) + "%");
        }
        holder.setOnclick(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                LsfbEvent.getInstantiation().post(new MarketGoto2<>(listBean.getBh()));
            }
        });
    }
}
