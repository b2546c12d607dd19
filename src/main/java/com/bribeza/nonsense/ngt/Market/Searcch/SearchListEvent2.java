/*
 * Generic BaseEvent subtype that adds no fields or methods.
 */
package com.bribeza.nonsense.ngt.Market.Searcch;

import com.zendatra.lsfbbasetemplate.Event.BaseEvent;

public class SearchListEvent2<T> extends BaseEvent<T> {
}
