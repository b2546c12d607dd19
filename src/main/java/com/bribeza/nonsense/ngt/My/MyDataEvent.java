/*
 * Event type MyFragment passes with its member-info request and receives back in setMyInfo.
 */
package com.bribeza.nonsense.ngt.My;

import com.zendatra.lsfbbasetemplate.Event.BaseEvent;

public class MyDataEvent<T> extends BaseEvent<T>
{
}
