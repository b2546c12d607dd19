/*
 * Bus event type for the feedback result, with data.
 */
package com.zendatra.lsfbbasetemplate.BaseServer.FeedBack;

import com.zendatra.lsfbbasetemplate.Event.BaseEvent;

public class LsfbFeedBackEvent<T> extends BaseEvent<T> {
}
