/*
 * Event that carries the id of a tapped article row to its handlers.
 */
package com.bribeza.nonsense.ngt.Portfolio;

import com.zendatra.lsfbbasetemplate.Event.BaseEvent;

public class PortFolioClickEvent<T> extends BaseEvent<T> {
    public PortFolioClickEvent(T id) {
        setData(id);
    }
}
