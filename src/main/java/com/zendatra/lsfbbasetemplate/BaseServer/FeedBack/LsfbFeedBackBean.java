/*
 * Empty response type for the feedback request.
 */
package com.zendatra.lsfbbasetemplate.BaseServer.FeedBack;

public class LsfbFeedBackBean {
}
