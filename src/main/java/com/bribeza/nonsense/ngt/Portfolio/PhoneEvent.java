/*
 * Event that carries a phone number string to the handlers that place a call.
 */
package com.bribeza.nonsense.ngt.Portfolio;

import com.zendatra.lsfbbasetemplate.Event.BaseEvent;

public class PhoneEvent<T> extends BaseEvent<T> {
    public PhoneEvent(T phone) {
        setData(phone);
    }
}
