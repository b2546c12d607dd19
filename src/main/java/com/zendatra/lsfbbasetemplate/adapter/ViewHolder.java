/*
 * View holder for list adapters that inflates a row layout once, stores itself as the row's tag,
 * and caches child lookups by id. getViewHolder either builds a new holder or takes the existing
 * one back from a recycled row's tag, updating only its position. The chained setters all go
 * through getView. setImg picks an image loader from the static switches in Config.
 */
package com.zendatra.lsfbbasetemplate.adapter;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.text.Spanned;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;
import com.zendatra.lsfbbasetemplate.config.Config;
import com.zendatra.lsfbbasetemplate.internet.BaseInternet;

public class ViewHolder {
    public static final String TAG = "ViewHolder";
    private SparseArray<View> viewArray;
    private View mView;
    private Context context;
    private int mPosition;
    private Object tag;
    private BaseInternet baseInternet = new BaseInternet();


    public ViewHolder(Context context, ViewGroup parent, int layoutId, int position) {
        viewArray = new SparseArray<>();
        mView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        // getViewHolder casts this tag back from a recycled convertView, so any row passed in as
        // convertView must have been created by this constructor.
        mView.setTag(this);
        mPosition = position;
        this.context=context;

    }

    public int getmPosition() {
        return mPosition;
    }

    public void setmPosition(int mPosition) {
        this.mPosition = mPosition;
    }

    public View getmView() {
        return mView;
    }

    public void setmView(View mView) {
        this.mView = mView;
    }

    public static ViewHolder getViewHolder(Context context, View convertView, ViewGroup parent, int layoutId, int position) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder(context, parent, layoutId, position);
        } else {
            holder = (ViewHolder) convertView.getTag();
            // Only the position changes on reuse. The cached child views still belong to the same
            // row view.
            holder.mPosition = position;
        }
        return holder;
    }


    public <T extends View> T getView(int viewId) {
        // A missed id is looked up once with findViewById and stored. A null result is stored too,
        // but it counts as a miss again on the next call.
        View view = viewArray.get(viewId);
        if (view == null) {
            view = mView.findViewById(viewId);
            viewArray.put(viewId, view);
        }
        return (T) view;
    }


    public ViewHolder setText(int viewId, String text) {
        TextView tv = getView(viewId);
        tv.setText(text);
        return this;
    }

    public ViewHolder setText(int viewId, String text, String color) {
        TextView tv = getView(viewId);
        tv.setText(text);
        // Color.parseColor throws IllegalArgumentException for a string it cannot recognise as a
        // colour.
        tv.setTextColor(Color.parseColor(color));
        return this;
    }
    public ViewHolder setText(int viewId, Spanned text) {
        TextView tv = getView(viewId);
        tv.setText(text);
        return this;
    }

    public ViewHolder setViewVisible(int viewId, Boolean visible) {
        View view = getView(viewId);
        if (visible) {
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
        }
        return this;
    }

    public ViewHolder setImg(int viewId, int locImg) {
        ImageView img = getView(viewId);
        img.setImageResource(locImg);
        return this;
    }

    public ViewHolder setImg(int viewId, String uri, int defimg) {
        // Fresco is used only when it is enabled and the view is a SimpleDraweeView. Otherwise
        // Picasso is used when enabled, and failing both, BaseInternet loads the image, which is
        // the only branch that uses defimg.
        if (Config.userFresco&&getView(viewId) instanceof SimpleDraweeView) {
            ((SimpleDraweeView) getView(viewId)).setImageURI(Uri.parse(uri));
        }else if (Config.userPicasso){
            // Picasso fits and center-crops the image to the view, and it neither reads from nor
            // stores into its memory cache.
            Picasso.with(context).load(uri).fit().centerCrop()
                    .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                    .into((ImageView) getView(viewId));
        }else {
            baseInternet.loadBitmap((ImageView) getView(viewId), uri, defimg);
        }
        return this;
    }

    public ViewHolder setOnclick(int viewId, View.OnClickListener l) {
        getView(viewId).setOnClickListener(l);
        return this;
    }
    public ViewHolder setOnclick(View.OnClickListener l) {
        // This listener and the long-click one attach to the whole row view rather than to a
        // child.
        mView.setOnClickListener(l);
        return this;
    }
    public ViewHolder setLongOnclick(View.OnLongClickListener l) {
        mView.setOnLongClickListener(l);
        return this;
    }


    public ViewHolder setColor(int viewId, int color) {
        getView(viewId).setBackgroundColor(color);
        return this;
    }

    public ViewHolder setBackgroundRes(int viewId,int res) {
        getView(viewId).setBackgroundResource(res);
        return this;
    }

}
