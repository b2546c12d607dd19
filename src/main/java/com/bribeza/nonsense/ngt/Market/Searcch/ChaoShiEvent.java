/*
 * Event type that stores its constructor argument through BaseEvent.setData.
 */
package com.bribeza.nonsense.ngt.Market.Searcch;

import com.zendatra.lsfbbasetemplate.Event.BaseEvent;

public class ChaoShiEvent<T> extends BaseEvent<T> {
    public ChaoShiEvent(T data) {
        setData(data);
    }
}
