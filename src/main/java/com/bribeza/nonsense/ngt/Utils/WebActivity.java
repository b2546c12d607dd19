/*
 * Shows a web page on a screen with a title bar. initView reads the "url" extra and the optional
 * "title" extra, sets the title, using a default text when no title is given, and then loads the
 * URL.
 */
package com.bribeza.nonsense.ngt.Utils;

import com.bribeza.nonsense.ngt.R;
import com.zendatra.lsfbbasetemplate.LsfbActivity;
import com.zendatra.lsfbbasetemplate.annotation.ContentView;
import com.zendatra.lsfbbasetemplate.annotation.ViewInject;
import com.zendatra.lsfbbasetemplate.view.webview.LsfbWebview;

@ContentView(R.layout.commweb)
public class WebActivity extends LsfbActivity {
    @ViewInject(R.id.webview)
    private LsfbWebview webview;

    private String url;

    private String title;
    @Override
    public void initView() {
        url=getIntent().getStringExtra("url");
        if(getIntent().getStringExtra("title")!=null){
            title=getIntent().getStringExtra("title");
            inittitle(title);
        }else{
            inittitle("文章内容");
        }
        // Loads only after the title bar is set up.
        webview.loadUrl(url);
    }

    @Override
    public void initEvent() {

    }

    @Override
    public void initData() {

    }
    private  void inittitle(String title){
        UserParameter.setsimpletitlebar(WebActivity.this,title);
    }
}
