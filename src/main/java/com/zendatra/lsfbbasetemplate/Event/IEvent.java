/*
 * Lets generic code set an event's data without knowing the event's class.
 */
package com.zendatra.lsfbbasetemplate.Event;

/**
 * 事件数据接口
 */
public interface IEvent<T> {
    void setData(T data);
}
