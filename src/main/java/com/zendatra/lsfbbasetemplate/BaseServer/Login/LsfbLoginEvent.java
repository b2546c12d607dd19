/*
 * Bus event type for the login result, with data.
 */
package com.zendatra.lsfbbasetemplate.BaseServer.Login;

import com.zendatra.lsfbbasetemplate.Event.BaseEvent;

public class LsfbLoginEvent<T> extends BaseEvent<T> {
}
