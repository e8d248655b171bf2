/*
 * Wraps generic event data into the typed packet status event through one shared factory object.
 * That object is the one BinaryPacketStatusEventInfo.getFactory returns.
 */
package com.teldefen.services.binaryGate;

import com.teldefen.tools.events.EventData;
import com.teldefen.tools.events.EventFactory;

/**
 * BinaryGate packet status Event Factory.
 */
public class BinaryPacketStatusEventFactory
        implements EventFactory
{
    /**
     * Single instance of the Factory
     */
    public static final BinaryPacketStatusEventFactory INSTANCE
            = new BinaryPacketStatusEventFactory();

    /**
     * Private, so INSTANCE stays the only factory of this type.
     */
    private BinaryPacketStatusEventFactory()
    {
    }

    /**
     * Each call builds a new wrapper whose id, status and connectionType fields are read after
     * super(eventData) runs.
     */
    public EventData create(EventData eventData)
    {
        return new BinaryPacketStatusEventData(eventData);
    }

    public String getName()
    {
        return "BinaryPacketStatusEventFactory";
    }
}
