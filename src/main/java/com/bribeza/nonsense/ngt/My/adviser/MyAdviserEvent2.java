/*
 * Generic BaseEvent subtype that declares no members of its own.
 */
package com.bribeza.nonsense.ngt.My.adviser;

import com.zendatra.lsfbbasetemplate.Event.BaseEvent;

public class MyAdviserEvent2<T> extends BaseEvent<T> {
}
