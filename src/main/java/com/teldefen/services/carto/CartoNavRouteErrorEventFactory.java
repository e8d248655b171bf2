/*
 * Builds CartoNavRouteErrorEventData from incoming generic EventData through one shared INSTANCE.
 * The private constructor keeps it the only instance, which CartoNavRouteErrorEventInfo returns.
 */
package com.teldefen.services.carto;

import com.teldefen.tools.events.EventData;
import com.teldefen.tools.events.EventFactory;

public class CartoNavRouteErrorEventFactory implements EventFactory
{
    private CartoNavRouteErrorEventFactory() { }
    public EventData create(EventData inIEventData)
    {
        return new CartoNavRouteErrorEventData(inIEventData);
    }
    public String getName() {
        return "CartoNavRouteErrorEventFactory";
    }

    public static final CartoNavRouteErrorEventFactory INSTANCE = new CartoNavRouteErrorEventFactory();
}
