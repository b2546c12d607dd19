/*
 * Network event base: code and msg come from DefEvent, plus a typed data value that setData sets.
 */
package com.zendatra.lsfbbasetemplate.Event;

/**
 * 网络请求事件基类 code msg data
 */
public class BaseEvent<T> extends DefEvent implements IEvent<T> {
    private T data;

    public T getData() {
        return data;
    }

    /**
     * Implements IEvent, so generic code can put a parsed result into any event.
     */
    @Override
    public void setData(T data) {
        this.data = data;
    }
}
