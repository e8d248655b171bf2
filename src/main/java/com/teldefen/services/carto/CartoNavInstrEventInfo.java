package com.teldefen.services.carto;

import com.teldefen.tools.events.EventFactory;
import com.teldefen.tools.events.EventInfo;

/**
 This event is posted when the route instructions inside CartoNavInfo service are updated. This can happen only during an active route guidance.
*/
public class CartoNavInstrEventInfo implements EventInfo
{
    public String getEvent() {
        return "CartoNavInstrEvent";
    }

    public String getType() {
        return "";
    }

    public String getPublisher() {
        return "com.teldefen.services.carto";
    }

    /**
     * Reads INSTANCE at each call, so constructing this object does not load the factory class.
     */
    public EventFactory getFactory() {
        return CartoNavInstrEventFactory.INSTANCE;
    }
}
