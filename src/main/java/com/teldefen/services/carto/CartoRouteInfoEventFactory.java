/*
 * Builds CartoRouteInfoEventData from incoming generic EventData through one shared INSTANCE. The
 * private constructor keeps it the only instance, which CartoRouteInfoEventInfo returns.
 */
package com.teldefen.services.carto;

import com.teldefen.tools.events.EventData;
import com.teldefen.tools.events.EventFactory;

public class CartoRouteInfoEventFactory implements EventFactory
{
    private CartoRouteInfoEventFactory() { }
    public EventData create(EventData inIEventData)
    {
        return new CartoRouteInfoEventData(inIEventData);
    }
    public String getName() {
        return "CartoRouteInfoEventFactory";
    }

    public static final CartoRouteInfoEventFactory INSTANCE = new CartoRouteInfoEventFactory();
}
