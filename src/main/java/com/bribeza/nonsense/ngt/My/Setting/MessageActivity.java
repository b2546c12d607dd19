/*
 * System-message list that loads in both directions. Pulling down resets page to 0 and replaces
 * the rows, while pulling up asks for the next page and appends. Each request posts the page
 * number to the memsys endpoint, and the reply arrives as a MessageEvent at resultMessage. page
 * and IsRefresh are shared between the pull listener and that handler. The handler reads IsRefresh
 * to choose replace or append, and rolls page back when a load-more brings nothing.
 */
package com.bribeza.nonsense.ngt.My.Setting;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.bribeza.nonsense.ngt.R;
import com.bribeza.nonsense.ngt.Utils.UserParameter;
import com.zendatra.lsfbbasetemplate.Event.EventAnnotation;
import com.zendatra.lsfbbasetemplate.LsfbActivity;
import com.zendatra.lsfbbasetemplate.annotation.ContentView;
import com.zendatra.lsfbbasetemplate.annotation.ViewInject;
import com.zendatra.lsfbbasetemplate.internet.BaseInternet;
import com.zendatra.lsfbbasetemplate.utils.T;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@ContentView(R.layout.aty_zhangfubang)
public class MessageActivity extends LsfbActivity {

    @ViewInject(R.id.listview)
    private PullToRefreshListView listview;

    private List<MessageBean.MenuBean> list;
    private MessageAdapter adapter;

    /**
     * Index of the last page requested; the first load and every pull-down use 0.
     */
    private int page = 0;
    /**
     * True for the first load and for pull-down, false for pull-up.
     */
    private boolean IsRefresh = true;

    @Override
    public void initView() {

        UserParameter.setsimpletitlebar(this, "系统消息");

        list = new ArrayList<>();

        adapter = new MessageAdapter(this,R.layout.item_homepage,list);

        listview.setAdapter(adapter);

        listview.setMode(PullToRefreshBase.Mode.BOTH);

        listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                page = 0;
                IsRefresh = true;
                getData(page);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                IsRefresh = false;
                // The page is advanced before the request. If the reply is empty or fails,
                // resultMessage decrements it so the next pull retries that page: with page 2, a
                // pull-up asks for 3, and a 202 reply brings it back to 2.
                getData(++page);
            }
        });

    }

    @Override
    public void initEvent() {

    }

    @Override
    public void initData() {

        getData(page);

    }

    /**
     * The parameter shadows the field; only the value passed in is sent.
     */
    public void getData(int page) {

        HashMap<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(page));

        new BaseInternet().getData("http://api.sample-app.example/index.php/Index/member/act/memsys", params, MessageBean.class, new MessageEvent<>(), false);

    }

    @EventAnnotation
    public void resultMessage(MessageEvent<MessageBean> event) {

        // Code 202 means no more data: a refresh empties the list, and a load-more undoes its page
        // step.
        if (event.getCode() == 202) {

            if (IsRefresh) {
                list.clear();
                adapter.notifyDataSetChanged();
            } else {
                page--;
            }
            T.showShort(MessageActivity.this, "没有跟多数据");

        } else if (event.getCode() != BaseInternet.MSGCODE_SUCCESS) { // no network or an unreadable reply: the rows stay
            if (!IsRefresh) page--;
            T.showShort(MessageActivity.this, "查询失败，请稍后再试");
        } else {

            // havemenu equal to 1 means the reply carries rows.
            if (event.getData().getHavemenu() == 1) {
                if (IsRefresh) {
                    list.clear();
                }
                list.addAll(event.getData().getMenu());
                adapter.notifyDataSetChanged();
            } else {
                if (IsRefresh) {
                    list.clear();
                    adapter.notifyDataSetChanged();
                } else {
                    page--;
                }
                T.showShort(MessageActivity.this, "没有跟多数据");
            }

        }

        // Reached on every branch, so the pull indicator always stops.
        listview.onRefreshComplete();

    }

}
