/*
 * Describes the driver-id event for the event store: its event name, an empty type, the publishing
 * component's name, and the factory that builds its typed data.
 */
package com.teldefen.drivers.chronoTachyGraph;

import com.teldefen.tools.events.EventFactory;
import com.teldefen.tools.events.EventInfo;

public class ChronoTachyDriverIdEventInfo implements EventInfo
{
    public java.lang.String getEvent()
    {
        return "ChronoTachyDriverIdEvent";
    }

    public java.lang.String getType()
    {
        return "";
    }

    public java.lang.String getPublisher()
    {
        return "com.teldefen.drivers.chronoTachyGraph";
    }

    public EventFactory getFactory()
    {
        return ChronoTachyDriverIdEventFactory.INSTANCE;
    }
}
