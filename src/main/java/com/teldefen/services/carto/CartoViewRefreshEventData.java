package com.teldefen.services.carto;

import com.teldefen.tools.events.EventData;
import com.teldefen.tools.events.EventInfo;
import com.teldefen.tools.std.BuffRef;

/**
 This event is posted when map image come up to date after being refreshed.
*/
public class CartoViewRefreshEventData extends EventData
{
    public CartoViewRefreshEventData(EventData inIEventData) {
        super(inIEventData);
    }

    public static EventInfo info() {
        return _info;
    }

    private static final CartoViewRefreshEventInfo _info = new CartoViewRefreshEventInfo();

    /**
     * Arrives as a buffer, while the CartoPOI view methods take an int view id.
     */
    public BuffRef viewKey  = getBuffValue("viewKey");
    public int status = getIntValue("status");
}
