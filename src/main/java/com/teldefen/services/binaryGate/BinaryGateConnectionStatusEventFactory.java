/*
 * Wraps generic event data into the typed connection status event through one shared factory
 * object. That object is the one BinaryGateConnectionStatusEventInfo.getFactory returns.
 */
package com.teldefen.services.binaryGate;

import com.teldefen.tools.events.EventData;
import com.teldefen.tools.events.EventFactory;

/**
 * BinaryGate connection status Event Factory.
 */
public class BinaryGateConnectionStatusEventFactory
        implements EventFactory
{
    /**
     * Single instance of the Factory
     */
    public static final BinaryGateConnectionStatusEventFactory INSTANCE
            = new BinaryGateConnectionStatusEventFactory();

    /**
     * Private, so INSTANCE stays the only factory of this type.
     */
    private BinaryGateConnectionStatusEventFactory()
    {
    }

    /**
     * Each call builds a new wrapper whose status, groupid and serverTimestamp fields are read
     * after super(eventData) runs.
     */
    public EventData create(EventData eventData)
    {
        return new BinaryGateConnectionStatusEventData(eventData);
    }

    public String getName()
    {
        return "BinaryGateConnectionStatusEventFactory";
    }
}
