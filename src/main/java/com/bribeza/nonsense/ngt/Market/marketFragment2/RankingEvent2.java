/*
 * Generic BaseEvent subtype that adds no fields, constructors or methods.
 */
package com.bribeza.nonsense.ngt.Market.marketFragment2;

import com.zendatra.lsfbbasetemplate.Event.BaseEvent;

public class RankingEvent2<T> extends BaseEvent<T> {


}
