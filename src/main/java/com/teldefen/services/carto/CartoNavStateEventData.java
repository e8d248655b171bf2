package com.teldefen.services.carto;

import com.teldefen.tools.events.EventData;
import com.teldefen.tools.events.EventInfo;

/**
 This event is posted when user want to start calculate a route.
*/
public class CartoNavStateEventData extends EventData
{
    public CartoNavStateEventData(EventData inIEventData) {
        super(inIEventData);
    }

    public static EventInfo info() {
        return _info;
    }

    private static final CartoNavStateEventInfo _info = new CartoNavStateEventInfo();

    public int	routeKey	= getIntValue("routeKey");
    /**
     * oldState and newState are read from the same event. routingInfo shares its key name with
     * CartoRouteInfoEventData.
     */
    public int	oldState	= getIntValue("oldState");    // cartoNavstate
    public int	newState	= getIntValue("newState");    // cartoNavstate
    public int	routingInfo	= getIntValue("routingInfo");
}
