/*
 * Bus event carrying the data of a tapped ranking entry, set once through the constructor.
 */
package com.bribeza.nonsense.ngt.Market;

import com.zendatra.lsfbbasetemplate.Event.BaseEvent;

/**
 * 涨跌幅榜点击 携带完整股票代码
 */
public class MarketGoto<T> extends BaseEvent<T> {
    public MarketGoto(T data) {
        setData(data);
    }
}
