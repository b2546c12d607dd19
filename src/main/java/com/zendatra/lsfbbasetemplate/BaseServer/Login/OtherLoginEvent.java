/*
 * Bus event for a third-party login check. The id and login type are fixed at construction, while
 * code, msg and data come from the base classes.
 */
package com.zendatra.lsfbbasetemplate.BaseServer.Login;

import com.zendatra.lsfbbasetemplate.Event.BaseEvent;

/**
 * 第三方登录检查事件 带第三方id和登录方式
 */
public class OtherLoginEvent<T> extends BaseEvent<T> {
    /**
     * Final fields, so one event always describes the same account and login type.
     */
    private final String openid;
    private final int type;

    public OtherLoginEvent(String openid, int type) {
        this.openid = openid;
        this.type = type;
    }

    public String getOpenid() {
        return openid;
    }

    public int getType() {
        return type;
    }
}
