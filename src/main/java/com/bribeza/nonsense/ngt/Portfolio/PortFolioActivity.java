/*
 * Lists paged articles of one category, chosen by the "type" intent extra, in a pull-to-refresh
 * list. Pulling down reloads page 0 and replaces the rows; pulling up asks for the next page and
 * appends it. Each reply arrives in setData, which reads IsRefresh and page, both set by the pull
 * handlers just before the request, to decide whether to clear, append or roll the page back. Row
 * taps arrive as PortFolioClickEvent and open the article in WebActivity, and PhoneEvent from the
 * adapter's upgrade dialog starts a call.
 */
package com.bribeza.nonsense.ngt.Portfolio;

import android.content.Intent;
import android.net.Uri;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.bribeza.nonsense.ngt.R;
import com.bribeza.nonsense.ngt.Utils.UserParameter;
import com.bribeza.nonsense.ngt.Utils.WebActivity;
import com.zendatra.lsfbbasetemplate.Event.EventAnnotation;
import com.zendatra.lsfbbasetemplate.Event.LsfbEvent;
import com.zendatra.lsfbbasetemplate.LsfbActivity;
import com.zendatra.lsfbbasetemplate.annotation.ContentView;
import com.zendatra.lsfbbasetemplate.annotation.ViewInject;
import com.zendatra.lsfbbasetemplate.internet.BaseInternet;
import com.zendatra.lsfbbasetemplate.utils.T;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@ContentView(R.layout.portfolio)
public class PortFolioActivity extends LsfbActivity {
    @ViewInject(R.id.atyinformation_list)
    private PullToRefreshListView listView;
    private PortFolioAdapter adapter;
    private List<PortFolioBean.ListBean> list;
    /**
     * Index of the last page requested. setData decrements it when a load-more brings nothing, so
     * the next pull up retries the same page number.
     */
    private int page = 0;
    /**
     * Category sent with each request. initData replaces the 3 with the "type" extra, or with 0
     * when the extra is missing.
     */
    private int type = 3;
    /**
     * True while the pending request is a pull-down reload and false for a load-more; setData
     * reads it to choose between replacing and appending.
     */
    private boolean IsRefresh = true;

    @Override
    public void initView() {
        list = new ArrayList<>();
        adapter = new PortFolioAdapter(this, R.layout.item_information, list);
        listView.setAdapter(adapter);
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                page = 0;
                IsRefresh = true;
                getData(page);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                IsRefresh = false;
                // Pre-increment: from page 0 this requests page 1 and leaves page at 1 until
                // setData rolls it back.
                getData(++page);
            }
        });
    }

    @Override
    public void initEvent() {

    }

    @Override
    public void initData() {
        UserParameter.setsimpletitlebar(this, getIntent().getStringExtra("title"));
        type = getIntent().getIntExtra("type", 0);
        getData(0);
    }

    private void getData(int page) {
        HashMap<String, String> map = new HashMap<>();
        map.put("page", String.valueOf(page));
        map.put("type", String.valueOf(type));
        new BaseInternet().getData("http://api.example/index.php/Index/index/act/otherlist", map, PortFolioBean.class, new portFolioEvent(), false);
    }

    @EventAnnotation
    public void setData(portFolioEvent<PortFolioBean> event) {
        if (event.getCode() != BaseInternet.MSGCODE_SUCCESS) { // no network or an unreadable reply: the rows stay
            // Worked case: page 1 was requested and failed, so page returns to 0 and the next pull
            // up asks for page 1 again. A reload keeps page at 0.
            if (!IsRefresh) page--;
            T.showShort(this, "查询失败，请稍后再试");
            listView.onRefreshComplete();
            return;
        }
        // A havelist of 1 means the reply has rows. On a reload they replace the list; on a
        // load-more they are appended after the existing ones.
        if (event.getData().getHavelist() == 1) {
            if (IsRefresh) {
                list.clear();
            }
            list.addAll(event.getData().getList());
            adapter.notifyDataSetChanged();
        } else {
            if (IsRefresh) {
                list.clear();
                adapter.notifyDataSetChanged();
            } else {
                // An empty load-more keeps the rows and undoes the page step, e.g. from 2 back to
                // 1.
                page--;
            }
            T.showShort(this, "没有更多数据");

        }
        // Called on both success paths, as the failure path does above, so the pull indicator
        // stops.
        listView.onRefreshComplete();
    }

    @EventAnnotation
    public void gotoInfo(PortFolioClickEvent<Integer> event) {
        // The article id from the tapped row is appended to the content address, which WebActivity
        // receives as its url extra.
        startActivity(new Intent(this, WebActivity.class).putExtra("url", "http://api.example/index.php/Index/index/act/incontent/id/" + String.valueOf(event.getData())));
    }

    @EventAnnotation
    public void callphone(PhoneEvent<String> phone) {
        // ACTION_CALL dials straight away. When the call cannot start, a toast says so.
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone.getData()));
        try {
            startActivity(intent);
        } catch (Exception e) {
            T.showShort(this, "无法拨打电话");
        }
    }

    @Override
    protected void onDestroy() {
        LsfbEvent.getInstantiation().unregister(this);
        super.onDestroy();
    }
}
