/*
 * Describes the CartoNavRouteErrorEvent: its name, an empty type, the carto publisher, and the
 * single factory that turns raw event data into CartoNavRouteErrorEventData.
 */
package com.teldefen.services.carto;

import com.teldefen.tools.events.EventFactory;
import com.teldefen.tools.events.EventInfo;

public class CartoNavRouteErrorEventInfo implements EventInfo
{
    public String getEvent() {
        return "CartoNavRouteErrorEvent";
    }

    public String getType() {
        return "";
    }

    public String getPublisher() {
        return "com.teldefen.services.carto";
    }

    public EventFactory getFactory() {
        return CartoNavRouteErrorEventFactory.INSTANCE;
    }
}
