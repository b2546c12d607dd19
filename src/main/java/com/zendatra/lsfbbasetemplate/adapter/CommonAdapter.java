/*
 * Base adapter for lists with one row layout. Rows come from the list passed in, and each getView
 * gets a ViewHolder for the layout from ViewHolder.getViewHolder and passes it to the subclass's
 * convert with that position's item.
 */
package com.zendatra.lsfbbasetemplate.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * 单一条目布局的 ListView 适配器，子类在 convert 里填充每行
 */
public abstract class CommonAdapter<T> extends BaseAdapter {
    protected Context mContext;
    protected List<T> mDatas;
    private final int layoutId;

    public CommonAdapter(Context context, int layoutId, List<T> datas) {
        this.mContext = context;
        this.layoutId = layoutId;
        this.mDatas = datas;
    }

    @Override
    public int getCount() {
        // mDatas must be non-null, or getCount throws.
        return mDatas.size();
    }

    @Override
    public T getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it does not stay with an item when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The recycled convertView and the layout id go to ViewHolder.getViewHolder, and the
        // returned holder's view is what getView returns.
        ViewHolder holder = ViewHolder.getViewHolder(mContext, convertView, parent, layoutId, position);
        convert(holder, getItem(position));
        return holder.getmView();
    }

    /**
     * Called for every row that is shown, so it must set every field, or values left over from the
     * previous row may show.
     */
    public abstract void convert(ViewHolder holder, T t);
}
