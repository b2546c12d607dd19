/*
 * Event delivered to InfoSettingActivity.setInfo; adds nothing to BaseEvent.
 */
package com.bribeza.nonsense.ngt.My.InfoSetting;

import com.zendatra.lsfbbasetemplate.Event.BaseEvent;

public class InfoSetEvent<T> extends BaseEvent<T> {
}
