/*
 * Inflates the four given layouts as stacked children of this frame in the order loading, empty,
 * error, success. Only the children whose id equals loading are visible; the rest start GONE.
 */
package com.zendatra.lsfbbasetemplate.view.loadingpage;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

/**
 * 四种状态布局：加载中、空、错误、成功，初始显示加载中
 */
public class LoadingPager extends FrameLayout {

    public LoadingPager(Context context, int loading, int empty, int error, int success) {
        super(context);
        LayoutInflater inflater = LayoutInflater.from(context);
        for (int layout : new int[]{loading, empty, error, success}) {
            // Passing this with attachToRoot false gives the view frame layout params from its XML
            // while returning the view itself, so its visibility can be set before addView.
            View view = inflater.inflate(layout, this, false);
            view.setVisibility(layout == loading ? View.VISIBLE : View.GONE);
            addView(view);
        }
    }
}
