/*
 * Event type that stores its constructor argument via BaseEvent.setData.
 */
package com.bribeza.nonsense.ngt.Market.Searcch;

import com.zendatra.lsfbbasetemplate.Event.BaseEvent;

public class MarketGoto3<T> extends BaseEvent<T> {
    public MarketGoto3(T data) {
        setData(data);
    }
}
