/*
 * Event whose payload is a clicked report item's wid, stored through setData.
 */
package com.bribeza.nonsense.ngt.Portfolio.portfolioFragment2;

import com.zendatra.lsfbbasetemplate.Event.BaseEvent;

//股票项目点击发送到下一场
public class StockOnclickEvent<T> extends BaseEvent<T> {
    public StockOnclickEvent(T t) {
        setData(t);
    }
}
