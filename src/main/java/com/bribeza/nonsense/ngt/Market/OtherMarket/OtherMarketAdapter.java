/*
 * Binds one market row per DataBean2 item: the name, the symbol without its first two characters,
 * the price, and a change badge. The badge's background and sign depend on whether the parsed
 * change is negative. Tapping a row posts a MarketGoto carrying the full, untrimmed symbol on the
 * LsfbEvent bus, and OtherMarketFragment.gotoInfo takes that type as its parameter.
 */
package com.bribeza.nonsense.ngt.Market.OtherMarket;

import android.content.Context;
import android.view.View;

import com.bribeza.nonsense.ngt.Market.MarketGoto;
import com.bribeza.nonsense.ngt.R;
import com.zendatra.lsfbbasetemplate.Event.LsfbEvent;
import com.zendatra.lsfbbasetemplate.adapter.CommonAdapter;
import com.zendatra.lsfbbasetemplate.adapter.ViewHolder;
import com.zendatra.lsfbbasetemplate.utils.LsfbLog;

import java.text.DecimalFormat;
import java.util.List;

public class OtherMarketAdapter extends CommonAdapter<OtherMarketBean.ResultBean.DataBean.DataBean2>{


    public OtherMarketAdapter(Context context, int layoutId, List<OtherMarketBean.ResultBean.DataBean.DataBean2> datas) {
        super(context, layoutId, datas);
    }

    @Override
    public void convert(ViewHolder holder,final OtherMarketBean.ResultBean.DataBean.DataBean2 model) {
        holder.setText(R.id.itm_markt_text_titl, model.getCn_name());
        // The symbol must have at least two characters, or substring throws.
        holder.setText(R.id.itm_markt_text_code, model.getSymbol().substring(2));
        holder.setText(R.id.item_market_text_nowNumber, String.valueOf(model.getPrice()));
        LsfbLog.e(model.getChg().substring(0,model.getChg().length()-1));
        // Drops the last character of chg before parsing, so "-1.5%" gives -1.5. An empty chg, or
        // a remainder that is not a number, throws here.
        Double increase = Double.valueOf(model.getChg().substring(0,model.getChg().length()-1));

        if (increase<0){
            holder.setBackgroundRes(R.id.item_market_but_fluctuation,R.drawable.aty_markt_buttong);
            holder.setText(R.id.item_market_but_fluctuation, new DecimalFormat("0.00").format(increase)+"%");
        }else{
            holder.setBackgroundRes(R.id.item_market_but_fluctuation,R.drawable.aty_markt_button);
            holder.setText(R.id.item_market_but_fluctuation, "+"+new DecimalFormat("0.00").format(increase)+"%");
        }

        holder.setOnclick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LsfbLog.e("item ~~~");
                LsfbEvent.getInstantiation().post(new MarketGoto<>(model.getSymbol()));
            }
        });
    }
}
