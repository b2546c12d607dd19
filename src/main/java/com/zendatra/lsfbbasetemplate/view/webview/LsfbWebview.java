/*
 * Turns on JavaScript and sets a default WebViewClient, which keeps followed links loading in this
 * view; only the two-argument constructor is declared.
 */
package com.zendatra.lsfbbasetemplate.view.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 页面在本控件内打开的 WebView
 */
public class LsfbWebview extends WebView {
    public LsfbWebview(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        setWebViewClient(new WebViewClient());
    }
}
