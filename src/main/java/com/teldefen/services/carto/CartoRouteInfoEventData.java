package com.teldefen.services.carto;

import com.teldefen.tools.events.EventData;
import com.teldefen.tools.events.EventInfo;

/**
 This event is posted when the route instructions inside CartoNavInfo service is available. This can happen only during when an active route guidance calculated.
*/
public class CartoRouteInfoEventData extends EventData
{
    public CartoRouteInfoEventData(EventData inIEventData) {
        super(inIEventData);
    }

    public static EventInfo info() {
        return _info;
    }

    private static final CartoRouteInfoEventInfo _info = new CartoRouteInfoEventInfo();

    /**
     * Read once at construction. It uses the same key as routingInfo in CartoNavStateEventData.
     */
    public int routingInfo = getIntValue("routingInfo");
}
