/*
 * Shows a pull-to-refresh ranking list, requested with type "1" from the same endpoint the day
 * ranking uses, and reloads it every 15 seconds while visible. getData hands the request to
 * BaseInternet with a new RankingEvent, and setData applies results to the shared list only when
 * the reply reports one. The mythread poller starts in initData, pauses on onPause or
 * setUserVisibleHint(false), and resumes on Resume or setUserVisibleHint(true). Pulling down
 * triggers one extra fetch.
 */
package com.bribeza.nonsense.ngt.Market.marketFragment2;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.bribeza.nonsense.ngt.Portfolio.portfolioFragment2.MarketGoto2;
import com.bribeza.nonsense.ngt.R;
import com.zendatra.lsfbbasetemplate.Event.EventAnnotation;
import com.zendatra.lsfbbasetemplate.LsfbFragment;
import com.zendatra.lsfbbasetemplate.annotation.ViewInject;
import com.zendatra.lsfbbasetemplate.annotation.ViewInjectUtils;
import com.zendatra.lsfbbasetemplate.internet.BaseInternet;
import com.zendatra.lsfbbasetemplate.utils.LsfbLog;
import com.zendatra.lsfbbasetemplate.utils.T;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MonthRankingFragment extends LsfbFragment {

    @ViewInject(R.id.aty_ranking_listview)
    private PullToRefreshListView listView;
    private View view;
    private monthRankingAdapter adapter;
    private List<RankingBean.ListBean> list;
    private mythread thread;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is cached after the first inflation, so later calls return it with its list and
        // adapter intact, and initView is not repeated.
        if (view == null) {
            view = inflater.inflate(R.layout.aty_ranking_month, null);
            ViewInjectUtils.inject(this, view);
            initView();
        }
        return view;
    }



    public void initView() {
        list = new ArrayList<>();
        adapter = new monthRankingAdapter(getActivity(), R.layout.item_ranking, list);
        listView.setAdapter(adapter);

        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                getData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {


            }
        });
    }


    public void getData() {
        HashMap<String, String> param = new HashMap<String, String>();
        // "1" is the only request value that differs from DayRankingFragment's "0"; the URL and
        // event type match.
        param.put("type", "1");
        new BaseInternet().getData("http://appsrv.backend.example/index.php/Index/index/act/stocklist",
                param, RankingBean.class, new RankingEvent(), false);
    }

    @EventAnnotation
    public void setData(RankingEvent<RankingBean> event) {
        // A successful reply whose havelist is not 1 leaves the rows untouched; any failure code
        // only shows a toast.
        if (event.getCode() == BaseInternet.MSGCODE_SUCCESS) {
            if (event.getData().getHavelist() == 1) {
                list.clear();
                list.addAll(event.getData().getList());
                adapter.notifyDataSetChanged();
            }
        } else {
            T.showShort(getActivity(), "查询失败，请稍后再试");
        }
        // Runs after success and failure alike, so the pull indicator always stops.
        listView.onRefreshComplete();
    }


    @EventAnnotation
    public void getInfo(MarketGoto2<String>string){

    }





    @Override
    public void onPause() {
        // Clearing the flag lets the loop finish after its current 15-second sleep; nothing waits
        // for it.
        if (thread != null) {
            LsfbLog.e("暂停县城");
            thread.exit();
        }
        super.onPause();
    }

    @Override
    protected void Resume() {
        if (!isVisibleToUser) return; // a hidden neighbour page neither fetches nor polls
        // Loads once immediately, then resumes polling when initData has already made the thread.
        getData();
        if (thread != null) {
            LsfbLog.e("开启县城2");
            thread.go();
        }
    }




    @Override
    public void initData() {
        LsfbLog.e("开启县城");
        // Starting the thread triggers its own immediate request, so together with the next line
        // two first fetches go out.
        thread = new mythread();
        getData();
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Both branches are skipped while thread is null, which holds until initData runs.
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





    // Reloads the ranking every 15 seconds while running.
    public class mythread extends Thread {
        /**
         * volatile makes each write from go() or exit() on the main thread visible to the loop.
         */
        private volatile Boolean run = false;

        public mythread() {
            run = true; // set before start(), or the loop may read false and end at once
            start();
        }

        public void go() {
            // A loop paused less than 15 seconds ago is still asleep and keeps running with this
            // flag. For example, exit at 0 s and go at 10 s reuse the same thread.
            run = true;
            if (!isAlive()) thread = new mythread(); // the loop ended while the page was hidden
        }

        public void exit() {
            run = false;
        }

        @Override
        public void run() {
            LsfbLog.e("开启轮训");
            // The flag is only checked after each sleep, so stopping can take up to 15 seconds.
            while (run) {
                getData();
                LsfbLog.e("重新获取数据了");
                try {
                    // An interrupt only logs; the loop continues while run is true.
                    sleep(15 * 1000);
                } catch (InterruptedException e) {
                    LsfbLog.e("异常");
                    e.printStackTrace();
                }
            }
        }
    }

}
