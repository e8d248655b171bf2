/*
 * Describes the CartoViewRefreshEvent: its name, an empty type, the carto publisher, and the
 * single factory that turns raw event data into CartoViewRefreshEventData.
 */
package com.teldefen.services.carto;

import com.teldefen.tools.events.EventFactory;
import com.teldefen.tools.events.EventInfo;

public class CartoViewRefreshEventInfo implements EventInfo
{
    public String getEvent() {
        return "CartoViewRefreshEvent";
    }

    public String getType() {
        return "";
    }

    public String getPublisher() {
        return "com.teldefen.services.carto";
    }

    public EventFactory getFactory() {
        return CartoViewRefreshEventFactory.INSTANCE;
    }
}
