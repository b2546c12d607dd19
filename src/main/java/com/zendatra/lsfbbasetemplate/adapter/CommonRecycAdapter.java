/*
 * Generic RecyclerView adapter that binds a list of items through the subclass's convert callback
 * and can place one header row above them. addHeaderView sets the header layout and count.
 * getItemViewType, onCreateViewHolder and onBindViewHolder then read that state to single out
 * position 0 and shift every later position by one, so the header should be added before the list
 * is shown.
 */
package com.zendatra.lsfbbasetemplate.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.List;

public abstract class CommonRecycAdapter<E> extends RecyclerView.Adapter<ViewHolderRecyc> {
	private Context context;
	private static final String Tag = "CommonAdapterRecyc";
	private int layoutId;
	private List<E> list = null;

	private static final int ITEM_HEADER_VIEW = 1;
	private static final int ITEM_CONTENT_VIEW = 2;
	/**
	 * -1 means no header. onCreateViewHolder and onBindViewHolder test this value, while
	 * getItemViewType and getItemCount use mHeaderCount.
	 */
	private int headviewLayoutid = -1;//头部局id默认为-1

	private int mHeaderCount = 0;//头部View个数

	public CommonRecycAdapter(Context context, List<E> list, int layoutId) {
		this.context = context;
		this.list = list;
		this.layoutId = layoutId;
	}

	public void addHeaderView(int res) {
		headviewLayoutid = res;
		mHeaderCount = 1;

	}

	public abstract void convert(final ViewHolderRecyc holder, final E e);

	//重写此方法为了去区分item
	@Override
	public int getItemViewType(int position) {
		if (mHeaderCount != 0 && position < mHeaderCount) {
			//HeaderView
			return ITEM_HEADER_VIEW;
		} else {
			//Common item
			return ITEM_CONTENT_VIEW;
		}
	}

	@Override
	public ViewHolderRecyc onCreateViewHolder(ViewGroup parent, int viewType) {
		ViewHolderRecyc viewHolder;
		if (viewType == ITEM_HEADER_VIEW&&headviewLayoutid!=-1) {
			viewHolder = new ViewHolderRecyc(context, LayoutInflater.from(context).inflate(headviewLayoutid, parent, false));
		} else {
			viewHolder = new ViewHolderRecyc(context, LayoutInflater.from(context).inflate(layoutId, parent, false));
		}
		return viewHolder;
	}

	@Override
	public void onBindViewHolder(ViewHolderRecyc holder, int position) {
		if (headviewLayoutid!=-1){
			//头部不绑定数据，其余位置减去头部偏移
			if (position > 0) {
				// With a header and three items, getItemCount is 4. Position 0 gets no binding,
				// and position 2 binds list item 1.
				convert(holder, getItem(position-1));
			}
		}else {
			convert(holder, getItem(position));
		}
	}

	@Override
	public int getItemCount() {
		return mHeaderCount + list.size();
	}

	public E getItem(int position) {
		Log.d(Tag, "getItem:" + position);
		return list == null ? (E) Integer.valueOf(0) : list.get(position);
	}

	/**
	 * Takes a list index, as getItem does; the removal is notified at its adapter position, after
	 * the header.
	 */
	public void removeItem(int position) {
		list.remove(position);
		notifyItemRemoved(position + mHeaderCount);
	}
}
