/*
 * Shows the article list for category 2 as a fragment, with the same pull-to-refresh paging as the
 * activity version. Pulling down reloads page 0, pulling up appends the next page, and setData
 * uses IsRefresh and page to clear, append or roll back. The view is inflated and injected once
 * and cached in view, so repeated onCreateView calls return the same list and adapter. Row taps
 * open the article in WebActivity under a research-report title, and PhoneEvent starts a call.
 */
package com.bribeza.nonsense.ngt.Portfolio;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.bribeza.nonsense.ngt.R;
import com.bribeza.nonsense.ngt.Utils.WebActivity;
import com.zendatra.lsfbbasetemplate.Event.EventAnnotation;
import com.zendatra.lsfbbasetemplate.LsfbFragment;
import com.zendatra.lsfbbasetemplate.annotation.ViewInject;
import com.zendatra.lsfbbasetemplate.annotation.ViewInjectUtils;
import com.zendatra.lsfbbasetemplate.internet.BaseInternet;
import com.zendatra.lsfbbasetemplate.utils.T;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class portfolioFragment extends LsfbFragment {

    @ViewInject(R.id.atyinformation_list)
    private PullToRefreshListView listView;
    private PortFolioAdapter adapter;
    private List<PortFolioBean.ListBean> list;
    /**
     * Last page requested; it is decremented when a load-more fails or returns nothing.
     */
    private int page = 0;
    private boolean IsRefresh = true;
    /**
     * Cached root view. It is non-null after the first onCreateView, which keeps the list, adapter
     * and listener from being rebuilt.
     */
    private View view;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (view == null) {
            // Inflated without a parent, so nothing is attached here; the host attaches the
            // returned view.
            view = inflater.inflate(R.layout.aty_listview_information, null);
            // Injection must run before initView, which uses listView.
            ViewInjectUtils.inject(this, view);
            initView();
        }
        return view;
    }

    private void initView() {
        list = new ArrayList<>();
        adapter = new PortFolioAdapter(getContext(), R.layout.item_information, list);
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
                // Requests page+1 at once; setData undoes the step if nothing comes back.
                getData(++page);
            }
        });
    }

    @Override
    protected void Resume() {

    }

    @Override
    public void initData() {
        getData(0);
    }

    private void getData(int page) {
        HashMap<String, String> map = new HashMap<>();
        map.put("page", String.valueOf(page));
        // The category is fixed at 2 here, unlike the activity, which reads it from its intent.
        map.put("type", String.valueOf(2));
        new BaseInternet().getData("http://api.example/index.php/Index/index/act/otherlist", map, PortFolioBean.class, new portFolioEvent(), false);
    }

    @EventAnnotation
    public void setData(portFolioEvent<PortFolioBean> event) {
        if (event.getCode() != BaseInternet.MSGCODE_SUCCESS) { // no network or an unreadable reply: the rows stay
            // Only a load-more rolls back; a reload keeps page at 0 and the existing rows.
            if (!IsRefresh) page--;
            T.showShort(getContext(), "查询失败，请稍后再试");
            listView.onRefreshComplete();
            return;
        }
        // A havelist of 1 carries rows: a reload replaces the list, and a load-more appends to it.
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
                // An empty load-more keeps the rows and steps the page number back, e.g. from 3 to
                // 2.
                page--;
            }
            T.showShort(getContext(), "没有跟多数据");

        }
        listView.onRefreshComplete();
    }

    @EventAnnotation
    public void gotoInfo(PortFolioClickEvent<Integer> event) {
        // Unlike the activity, this also passes a title extra for the web screen.
        startActivity(new Intent(getContext(), WebActivity.class).putExtra("url", "http://api.example/index.php/Index/index/act/incontent/id/" + String.valueOf(event.getData())).putExtra("title","研究报告"));
    }

    @EventAnnotation
    public void callphone(PhoneEvent<String> phone) {
        // ACTION_CALL dials straight away; when the call cannot start, a toast says so.
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone.getData()));
        try {
            startActivity(intent);
        } catch (Exception e) {
            T.showShort(getContext(), "无法拨打电话");
        }
    }
}
