package com.bribeza.nonsense.ngt.Login;

import com.zendatra.lsfbbasetemplate.Event.BaseEvent;

/**
 * 第三方登录检测手机号结果
 */
public class GetPhoneEvent<T> extends BaseEvent<T> {
}
