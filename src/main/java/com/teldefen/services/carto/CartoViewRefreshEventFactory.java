package com.teldefen.services.carto;

import com.teldefen.tools.events.EventData;
import com.teldefen.tools.events.EventFactory;

/**
 This event is posted when map image come up to date after being refreshed.
*/
public class CartoViewRefreshEventFactory implements EventFactory
{
    /**
     * Private, so INSTANCE is the only factory, and each create() returns a new data object.
     */
    private CartoViewRefreshEventFactory() { }
    public EventData create(EventData inIEventData)
    {
        return new CartoViewRefreshEventData(inIEventData);
    }
    public String getName() {
        return "CartoViewRefreshEventFactory";
    }

    public static final CartoViewRefreshEventFactory INSTANCE = new CartoViewRefreshEventFactory();
}
