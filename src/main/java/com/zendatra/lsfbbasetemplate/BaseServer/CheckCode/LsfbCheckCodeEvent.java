/*
 * Bus event type for the check code result, with data.
 */
package com.zendatra.lsfbbasetemplate.BaseServer.CheckCode;

import com.zendatra.lsfbbasetemplate.Event.BaseEvent;

public class LsfbCheckCodeEvent<T> extends BaseEvent<T> {
}
