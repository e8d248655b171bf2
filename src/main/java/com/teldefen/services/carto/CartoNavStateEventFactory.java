package com.teldefen.services.carto;

import com.teldefen.tools.events.EventData;
import com.teldefen.tools.events.EventFactory;

/**
 This event is posted when user want to start calculate a route.
*/
public class CartoNavStateEventFactory implements EventFactory
{
    /**
     * Private, so INSTANCE is the only factory. Each create() returns a new data object.
     */
    private CartoNavStateEventFactory() { }
    public EventData create(EventData inIEventData)
    {
        return new CartoNavStateEventData(inIEventData);
    }
    public String getName() {
        return "CartoNavStateEventFactory";
    }

    public static final CartoNavStateEventFactory INSTANCE = new CartoNavStateEventFactory();
}
