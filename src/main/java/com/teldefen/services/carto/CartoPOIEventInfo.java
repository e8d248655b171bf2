/*
 * Describes the CartoPOIEvent: its name, an empty type, the carto publisher, and the single
 * factory that builds CartoPOIEventData from raw event data.
 */
package com.teldefen.services.carto;

import com.teldefen.tools.events.EventFactory;
import com.teldefen.tools.events.EventInfo;

public class CartoPOIEventInfo implements EventInfo
{
    public  String getEvent() {
        return "CartoPOIEvent";
    }
    public  String getType() {
        return "";
    }
    public  String getPublisher() {
        return "com.teldefen.services.carto";
    }
    public  EventFactory getFactory() {
        return CartoPOIEventFactory.INSTANCE;
    }
}
