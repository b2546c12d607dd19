/*
 * Binds each ListBean in the shared list to an item_stock_details row. It sets prefixed texts,
 * builds the analyst image URL from kimg, and adds a click listener that posts a StockOnclickEvent
 * carrying the item's wid, which StockStedailsActivity.StockOnclick takes.
 */
package com.bribeza.nonsense.ngt.Portfolio.portfolioFragment2;

import android.content.Context;
import android.view.View;

import com.bribeza.nonsense.ngt.R;
import com.zendatra.lsfbbasetemplate.Event.LsfbEvent;
import com.zendatra.lsfbbasetemplate.adapter.CommonAdapter;
import com.zendatra.lsfbbasetemplate.adapter.ViewHolder;

import java.util.List;

/*
* 适配器
*/
public class StockStedailsAdapter  extends CommonAdapter<StockStedailsBean2.ListBean> {
    public StockStedailsAdapter(Context context, int layoutId, List<StockStedailsBean2.ListBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    public void convert(ViewHolder holder, final StockStedailsBean2.ListBean listBean) {
        // A value sy of "8" is shown as 预期收益：8%.
        holder.setText(R.id.aty_stock_setails_text_expect_shouyi,"预期收益："+listBean.getSy()+"%");
        holder.setText(R.id.aty_stock_setails_text_tiem,listBean.getTime());
        holder.setText(R.id.aty_stock_setails_stock_id,listBean.getBh());
        holder.setText(R.id.aty_stock_setails_stock_name,listBean.getName());
        holder.setText(R.id.aty_stock_setails_stock_intro,"研究报告："+listBean.getBewrite());
        // The image path is kimg appended to the images base URL, so "a.png" gives
        // .../Public/images/a.png; img_login_head is passed as the third argument.
        holder.setImg(R.id.aty_stock_setails_img_head,"http://api.example/Public/images/"+listBean.getKimg(),R.drawable.img_login_head);
        holder.setText(R.id.aty_stock_setails_text_name,listBean.getKname());
        holder.setText(R.id.aty_stock_setails_text_id,"证券从业资格编号："+listBean.getKbh());
        holder.setText(R.id.aty_stock_setails_text_intro,"投资理念："+listBean.getKln());

        holder.setOnclick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The payload is wid, which StockOnclick places into the content URL's path.
                LsfbEvent.getInstantiation().post(new StockOnclickEvent<>(listBean.getWid()));
            }
        });
    }

}
