/*
 * Base fragment for lazy loading: initData runs once the fragment is both visible to the user and
 * its activity has been created, and by default only the first time. Visibility changes drive
 * registration with LsfbEvent, and onResume calls Resume on every resume after the first.
 */
package com.zendatra.lsfbbasetemplate;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

import com.zendatra.lsfbbasetemplate.Event.LsfbEvent;

/**
 * 全局Fragment基类
 */
public abstract class LsfbFragment extends Fragment {
    /**
     * Mirrors the latest setUserVisibleHint value.
     */
    protected boolean isVisibleToUser = false; // 是否可见状态
    protected boolean isDataInitiated = false; // 是否数据已被加载过一次
    /**
     * Set in onActivityCreated. Until then, a visible hint alone cannot trigger a load.
     */
    protected boolean isViewInitiated = false; // 是否view已经初始化了

    /**
     * 第一次进入
     */
    private boolean load = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        // Also unregisters a fragment that is still visible at destruction.
        LsfbEvent.getInstantiation().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        if (load) {
            Resume();
        } else {
            load = true;
        }
        super.onResume();
    }

    /**
     * 非第一次恢复
     */
    protected abstract void Resume();


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (isVisibleToUser) {
            // The fragment listens for events only while it is visible to the user.
            LsfbEvent.getInstantiation().register(this);
        } else {
            LsfbEvent.getInstantiation().unregister(this);
        }
        this.isVisibleToUser = isVisibleToUser;
        prepareFetchData();
        // The flags and any load are handled before super, so initData already sees the new
        // visibility.
        super.setUserVisibleHint(isVisibleToUser);
    }

    private boolean prepareFetchData(boolean forceUpdate) {
        boolean prepared;
        // For example, a true hint that arrives before onActivityCreated does nothing.
        // onActivityCreated then loads, and a later true hint skips the load because
        // isDataInitiated is true, unless forceUpdate is passed.
        if (isVisibleToUser && isViewInitiated && (!isDataInitiated || forceUpdate)) {
            prepared = true;
            initData();
            isDataInitiated = true;
        } else {
            prepared = false;
        }
        return prepared;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        isViewInitiated = true;
        prepareFetchData();
    }

    private boolean prepareFetchData() {
        return prepareFetchData(false);
    }

    /**
     * 初始化数据
     */
    public abstract void initData();
}
