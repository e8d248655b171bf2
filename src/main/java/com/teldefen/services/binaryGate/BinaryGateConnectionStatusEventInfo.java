/*
 * Describes the connection status event by a fixed event name, an empty type and the package name
 * as publisher. It points to the factory singleton that turns raw event data into its typed form.
 */
package com.teldefen.services.binaryGate;

import com.teldefen.tools.events.EventFactory;
import com.teldefen.tools.events.EventInfo;

/**
 * BinaryGate connection status Event Info.
 */
public class BinaryGateConnectionStatusEventInfo implements EventInfo
{
    public String getEvent()
    {
        return "BinaryGateConnectionStatusEvent";
    }

    public String getType()
    {
        return "";
    }

    public String getPublisher()
    {
        return "com.teldefen.services.binaryGate";
    }

    /**
     * Returns the shared INSTANCE rather than a new factory, so every lookup gets the same object.
     */
    public EventFactory getFactory()
    {
        return BinaryGateConnectionStatusEventFactory.INSTANCE;
    }
}
