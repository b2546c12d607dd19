/*
 * Event type that carries the adviser or service record reply to its handlers.
 */
package com.bribeza.nonsense.ngt.My.adviser;

import com.zendatra.lsfbbasetemplate.Event.BaseEvent;

public class MyAdviserEvent<T> extends BaseEvent<T> {
}
