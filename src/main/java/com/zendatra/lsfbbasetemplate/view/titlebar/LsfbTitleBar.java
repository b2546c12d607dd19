/*
 * Builds a RelativeLayout bar with a centered title and at most one view on each side, each
 * vertically centered against its edge. The one-pixel light-gray bottom line is added only if
 * Config.showTitlebarLine is true when the bar is constructed, so later changes affect only new
 * bars. setLeftView and setRightView share replace, which removes the earlier view on that side
 * before adding the new one.
 */
package com.zendatra.lsfbbasetemplate.view.titlebar;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zendatra.lsfbbasetemplate.config.Config;

/**
 * 标题栏：左侧控件、居中标题、右侧控件，Config.showTitlebarLine 时底部有分隔线
 */
public class LsfbTitleBar extends RelativeLayout {
    private final TextView titleText;
    private View leftView;
    private View rightView;

    public LsfbTitleBar(Context context) {
        this(context, null);
    }

    public LsfbTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        titleText = new TextView(context);
        titleText.setGravity(Gravity.CENTER);
        // A plain number here is taken as scaled pixels, so the title is 18sp.
        titleText.setTextSize(18);
        LayoutParams titleParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        titleParams.addRule(CENTER_IN_PARENT);
        addView(titleText, titleParams);
        if (Config.showTitlebarLine) {
            View line = new View(context);
            line.setBackgroundColor(Color.LTGRAY);
            // The height 1 is in raw pixels, so the line stays one physical pixel thick at any
            // density.
            LayoutParams lineParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
            lineParams.addRule(ALIGN_PARENT_BOTTOM);
            addView(line, lineParams);
        }
    }

    public void setTitleText(String title, int color) {
        titleText.setText(title);
        titleText.setTextColor(color);
    }

    public void setTitleBarColor(int color) {
        setBackgroundColor(color);
    }

    public void setLeftView(View view, int left, int top, int right, int bottom) {
        leftView = replace(leftView, view, ALIGN_PARENT_LEFT, left, top, right, bottom);
    }

    public void setRightView(View view, int left, int top, int right, int bottom) {
        rightView = replace(rightView, view, ALIGN_PARENT_RIGHT, left, top, right, bottom);
    }

    /**
     * old is the view this bar last placed on that side, or null; the returned view becomes the
     * new reference for that side.
     */
    private View replace(View old, View view, int side, int left, int top, int right, int bottom) {
        if (old != null) {
            removeView(old);
        }
        // Only width and height are kept from the view's own layout params. Its margins and rules
        // are replaced by the side rule, vertical centering and the pixel margins passed in.
        ViewGroup.LayoutParams given = view.getLayoutParams();
        LayoutParams params = given == null
                ? new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                : new LayoutParams(given.width, given.height);
        params.addRule(side);
        params.addRule(CENTER_VERTICAL);
        params.setMargins(left, top, right, bottom);
        // The view must not already have a parent, or addView throws IllegalStateException.
        addView(view, params);
        return view;
    }
}
