/*
 * Memberless BaseEvent subtype; the ranking fragments pass one with each BaseInternet request.
 */
package com.bribeza.nonsense.ngt.Market.marketFragment2;

import com.zendatra.lsfbbasetemplate.Event.BaseEvent;

public class RankingEvent<T> extends BaseEvent<T> {

}
