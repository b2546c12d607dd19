package com.bribeza.nonsense.ngt.Portfolio.portfolioFragment2;

import com.zendatra.lsfbbasetemplate.Event.BaseEvent;

/*
*
* 事件
*
*
*/
public class StockStedailsEvent2<T> extends BaseEvent<T> {
}
