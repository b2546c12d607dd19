/*
 * Bus event type for the password reset result, with data.
 */
package com.zendatra.lsfbbasetemplate.BaseServer.ForgetPwd;

import com.zendatra.lsfbbasetemplate.Event.BaseEvent;

public class LsfbForgetPwdEvent<T> extends BaseEvent<T> {
}
