/*
 * Describes LSEvent for the event store: its name, an empty type, the publisher string equal to
 * Component.name(), and the factory used to build typed data.
 */
package com.teldefen.drivers.luminosity;

import com.teldefen.tools.events.EventFactory;
import com.teldefen.tools.events.EventInfo;

public class LSEventInfo implements EventInfo
{
    public String getEvent()
    { return "LSEvent"; }

    public String getType()
    { return ""; }

    public String getPublisher()
    { return "com.teldefen.drivers.luminosity"; }

    public EventFactory getFactory()
    { return LSEventFactory.INSTANCE; }
}
