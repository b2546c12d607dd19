/*
 * RecyclerView holder used by CommonRecycAdapter, giving the convert callback setters that find
 * child views of the row by id. The image setters choose Fresco or Picasso from the switches in
 * Config. The listener setters attach either to a child view or to the whole row.
 */
package com.zendatra.lsfbbasetemplate.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;
import com.zendatra.lsfbbasetemplate.config.Config;

public class ViewHolderRecyc extends RecyclerView.ViewHolder {

	private Context context;

	public ViewHolderRecyc(Context context, View itemView) {
		super(itemView);
		this.context = context;
	}

	public <T extends View> T getView(int viewId) {
		// Unlike ViewHolder, nothing is cached here: each call runs findViewById again, and setImg
		// with a Bitmap can call it three times.
		return (T) itemView.findViewById(viewId);
	}


	public void setText(int viewId, String text) {
		TextView tv = getView(viewId);
		tv.setText(text);
	}


	public void setImg(int viewId, String uri, int defimg) {
		if (Config.userFresco && getView(viewId) instanceof SimpleDraweeView) {
			((SimpleDraweeView) getView(viewId)).setImageURI(Uri.parse(uri));
		} else if (Config.userPicasso) {
			Picasso.with(context).load(uri).fit().centerCrop()
					.memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
					.into((ImageView) getView(viewId));
		}

	}

	public void setImg(int viewId, Bitmap bitmap) {
		// A view that is neither a SimpleDraweeView taken by the Fresco branch nor an ImageView is
		// left unchanged.
		if (Config.userFresco && getView(viewId) instanceof SimpleDraweeView) {
			((SimpleDraweeView) getView(viewId)).setImageBitmap(bitmap);
		} else
			if (getView(viewId) instanceof ImageView) {
			((ImageView) getView(viewId)).setImageBitmap(bitmap);
		}

	}



	public void setOnclick(int viewId,View.OnClickListener l){
		getView(viewId).setOnClickListener(l);
	}


	public void setOnLongClick(int viewId,View.OnLongClickListener l){
		getView(viewId).setOnLongClickListener(l);
	}
	public void setOnclick(View.OnClickListener l){
		itemView.setOnClickListener(l);
	}

	public void setOnLongClick(View.OnLongClickListener l){
		itemView.setOnLongClickListener(l);
	}

	public void setVisible(int viewId,boolean visible){
		getView(viewId).setVisibility(visible?View.VISIBLE:View.GONE);
	}
	public void setBackgroundColor(int color){
		itemView.setBackgroundColor(color);
	}
}
