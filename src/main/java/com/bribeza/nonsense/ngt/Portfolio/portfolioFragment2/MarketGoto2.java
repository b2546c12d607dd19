/*
 * Generic event whose constructor stores the given payload through setData.
 */
package com.bribeza.nonsense.ngt.Portfolio.portfolioFragment2;

import com.zendatra.lsfbbasetemplate.Event.BaseEvent;

public class MarketGoto2<T> extends BaseEvent<T> {
    public MarketGoto2(T t) {
        setData(t);
    }
}
