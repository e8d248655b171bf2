package com.teldefen.services.carto;

import com.teldefen.tools.events.EventData;
import com.teldefen.tools.events.EventInfo;

/**
 This event is posted when route computation failed or if the given way-points are too close from one another.
*/
public class CartoNavRouteErrorEventData extends EventData
{
    public CartoNavRouteErrorEventData(EventData inIEventData) {
        super(inIEventData);
    }

    public static EventInfo info() {
        return _info;
    }

    private static final CartoNavRouteErrorEventInfo _info = new CartoNavRouteErrorEventInfo();

    /**
     * Raw code, read once at construction. No enum in this package maps it.
     */
    public int	errorCode	= getIntValue("errorCode");
}
