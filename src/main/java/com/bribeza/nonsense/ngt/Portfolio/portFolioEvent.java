/*
 * Event type that carries the parsed article-list reply to setData.
 */
package com.bribeza.nonsense.ngt.Portfolio;

import com.zendatra.lsfbbasetemplate.Event.BaseEvent;

public class portFolioEvent<T> extends BaseEvent<T> {
}
