package com.bribeza.nonsense.ngt.Portfolio.portfolioFragment2;

import com.zendatra.lsfbbasetemplate.Event.BaseEvent;

/*
* fragment3事件
*
*
*/
public class portfolioEvent3<T> extends BaseEvent<T> {
}
