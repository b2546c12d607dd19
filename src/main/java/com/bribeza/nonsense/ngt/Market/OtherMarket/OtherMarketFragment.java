/*
 * Shows a pull-to-refresh list of market items and keeps it current with a polling thread. The
 * items come from one of two fixed query URLs, chosen by the ZHANG argument. getData sends an
 * asynchronous OkHttp GET, parses the body with Gson and posts the resulting DataBean on the
 * LsfbEvent bus; getNetData takes that bean, rewrites the shared list and notifies the adapter.
 * The inner mythread poller is started in initData, paused by onPause or by becoming invisible,
 * and resumed by Resume or by becoming visible. Row taps arrive in gotoInfo as MarketGoto events,
 * which open either the login screen or the detail screen.
 */
package com.bribeza.nonsense.ngt.Market.OtherMarket;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.bribeza.nonsense.ngt.Login.LoginActivity;
import com.bribeza.nonsense.ngt.Market.MarketGoto;
import com.bribeza.nonsense.ngt.Market.MarketInfo.MarketInfoActivity;
import com.bribeza.nonsense.ngt.R;
import com.zendatra.lsfbbasetemplate.Event.EventAnnotation;
import com.zendatra.lsfbbasetemplate.Event.LsfbEvent;
import com.zendatra.lsfbbasetemplate.LsfbFragment;
import com.zendatra.lsfbbasetemplate.annotation.ViewInject;
import com.zendatra.lsfbbasetemplate.annotation.ViewInjectUtils;
import com.zendatra.lsfbbasetemplate.net.HttpClient;
import com.zendatra.lsfbbasetemplate.utils.LsfbLog;
import com.zendatra.lsfbbasetemplate.utils.T;
import com.zendatra.lsfbbasetemplate.utils.valid.Valid;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

public class OtherMarketFragment extends LsfbFragment {

    @ViewInject(R.id.listview)
    private PullToRefreshListView listview;


    private List<OtherMarketBean.ResultBean.DataBean.DataBean2> list;
    private OtherMarketAdapter adapter;
    private View view;
    private int page = 0;
    /**
     * Read from the "ZHANG" argument every time the view is requested; true selects the first URL
     * in getData.
     */
    private boolean ISZHANG = true;
    private boolean IsRefresh = true;
    /**
     * Current poller; mythread.go swaps in a new instance once the old loop has ended.
     */
    private mythread thread;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // getArguments() must not be null here, so the fragment needs an arguments bundle even
        // when "ZHANG" is absent.
        ISZHANG = getArguments().getBoolean("ZHANG", true);
        // The inflated view is cached, so a re-created view keeps its list, adapter and injected
        // fields, and initView runs only once.
        if (view == null) {
            view = inflater.inflate(R.layout.aty_zhangfubang, null);
            ViewInjectUtils.inject(this, view);
            initView();
        }
        return view;
    }

    private void initView() {
        list = new ArrayList<>();
        adapter = new OtherMarketAdapter(getContext(), R.layout.item_markt, list);
        listview.setAdapter(adapter);
        listview.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                page = 0;
                // With IsRefresh set, the reply to this pull replaces the rows instead of being
                // appended.
                IsRefresh = true;
                getData(page);
            }
        });
    }

    public void getData(int page) {
        String   url = "";
        if (ISZHANG) {
             url = "http://platform.sina.com.cn/finance_client/getList?" +
                    "app_key=YOUR_APP_KEY&type=hs_rise&num=800&page=1&version=3.9.1&node=&" +
                    "chwm=3045_0100&uid=&from=7040193012&zxtype=&wm=b122&imei=YOUR_DEVICE_ID";
        } else {
             url = "http://platform.sina.com.cn/finance_client/getList?app_key=" +
                    "YOUR_APP_KEY&type=hs_drop&num=800&page=1&version=3.9.1&node=&chwm=" +
                    "3045_0100&uid=&from=7040193012&zxtype=&wm=b122&imei=YOUR_DEVICE_ID";
        }



        Request.Builder builder = new Request.Builder();
        Request request = builder.url(url).get().build();
        // OkHttp calls these callbacks on its own worker thread, so the parsed result reaches the
        // list only through the event posted in onResponse.
        HttpClient.getClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // No event is posted on failure, so getNetData does not run for this request.
                T.showShort(getContext(), "网络访问失败");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // string() reads the whole body; a body that is not JSON, or that lacks the result
                // or data objects, makes the parse or the getter chain throw.
                String data = response.body().string();
                LsfbLog.e(data);
                OtherMarketBean bean=new Gson().fromJson(data,OtherMarketBean.class);
                LsfbEvent.getInstantiation().post(bean.getResult().getData());
            }
        });
    }

    /**
     * IsRefresh is true from the start and nothing clears it, so every reply (the first fetch, a
     * poll or a pull) replaces the list.
     */
    @EventAnnotation
    public void getNetData(OtherMarketBean.ResultBean.DataBean bean) {
        // A non-empty batch replaces the rows and is then shown through notifyDataSetChanged.
        if (!bean.getData2().isEmpty()) {
            if (IsRefresh) {
                list.clear();
            }
            list.addAll(bean.getData2());
            adapter.notifyDataSetChanged();
        } else {
            // An empty reply clears the list and still notifies the adapter, so the old rows
            // disappear.
            if (IsRefresh){
                list.clear();
                adapter.notifyDataSetChanged();
            }else{
                page--;
            }

            T.showShort(getContext(), "没有跟多数据");
        }
        // Called on every path, so a pending pull indicator stops.
        listview.onRefreshComplete();
    }


    @EventAnnotation
    public void gotoInfo(MarketGoto<String> market) {
        // Without a login the symbol is not passed on; only the login screen opens.
        if (!Valid.isLogin()){
            startActivity(new Intent(getActivity(), LoginActivity.class));
        }else{
            // Passes the full symbol as "code", together with search = 1, to MarketInfoActivity.
            startActivity(new Intent(getContext(), MarketInfoActivity.class).putExtra("code",market.getData()).putExtra("search",1));
        }
    }



    @Override
    public void onPause() {
        // Only clears the flag; the loop ends after its current 15-second sleep.
        if (thread != null) {
            LsfbLog.e("暂停县城");
            thread.exit();
        }
        super.onPause();
    }

    @Override
    protected void Resume() {
        if (!isVisibleToUser) return; // a hidden neighbour page neither fetches nor polls
        // Fetches once at once, then resumes polling; before initData has run, thread is null and
        // only this fetch happens.
        getData(0);
        if (thread != null) {
            LsfbLog.e("开启县城2");
            thread.go();
        }
    }




    @Override
    public void initData() {
        LsfbLog.e("开启县城");
        // The constructor starts the thread, and its loop requests right away, so this line and
        // the next each issue an initial fetch.
        thread = new mythread();
        getData(0);
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Visibility pauses or resumes the same poller; nothing happens while thread is still
        // null.
        if (!isVisibleToUser) {
            if (thread != null) {
                LsfbLog.e("暂停县城");
                thread.exit();
            }
        } else {
            if (thread != null) {
                LsfbLog.e("开启县城");
                thread.go();
            }
        }
    }




    // Reloads the list every 15 seconds while running.
    public class mythread extends Thread {
        /**
         * volatile makes a write from go() or exit() on the main thread visible to the polling
         * loop.
         */
        private volatile Boolean run = false;

        public mythread() {
            run = true; // set before start(), or the loop may read false and end at once
            start();
        }

        public void go() {
            // If exit() ran less than 15 seconds ago, the loop is still sleeping and carries on.
            // For example, exit at 0 s and go at 5 s keep a single thread.
            run = true;
            if (!isAlive()) thread = new mythread(); // the loop ended while the page was hidden
        }

        public void exit() {
            run = false;
        }

        @Override
        public void run() {
            LsfbLog.e("开启轮训");
            // run is checked only after each sleep, so the loop can end up to 15 seconds after
            // exit().
            while (run) {
                getData(0);
                LsfbLog.e("重新获取数据了");
                try {
                    // An interrupt is only logged; it cuts this wait short, and the loop continues
                    // while run is true.
                    sleep(15 * 1000);
                } catch (InterruptedException e) {
                    LsfbLog.e("异常");
                    e.printStackTrace();
                }
            }
        }
    }


}
