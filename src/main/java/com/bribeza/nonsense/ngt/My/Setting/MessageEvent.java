/*
 * Event delivered to MessageActivity.resultMessage; adds nothing to BaseEvent.
 */
package com.bribeza.nonsense.ngt.My.Setting;

import com.zendatra.lsfbbasetemplate.Event.BaseEvent;

public class MessageEvent<T> extends BaseEvent<T> {
}
