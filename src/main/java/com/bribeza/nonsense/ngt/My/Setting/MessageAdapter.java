/*
 * List adapter over message rows. convert writes each row's content and time into the title and
 * time text views of the row layout passed in.
 */
package com.bribeza.nonsense.ngt.My.Setting;

import android.content.Context;

import com.bribeza.nonsense.ngt.R;
import com.zendatra.lsfbbasetemplate.adapter.CommonAdapter;
import com.zendatra.lsfbbasetemplate.adapter.ViewHolder;

import java.util.List;

public class MessageAdapter extends CommonAdapter<MessageBean.MenuBean> {

    public MessageAdapter(Context context,int layoutId,List<MessageBean.MenuBean> list){
        super(context,layoutId,list);
    }

    @Override
    public void convert(ViewHolder holder, MessageBean.MenuBean model) {

        holder.setText(R.id.item_homepag_text_title,model.getContent());
        holder.setText(R.id.item_homepag_text_time,model.getTime());

    }
}
