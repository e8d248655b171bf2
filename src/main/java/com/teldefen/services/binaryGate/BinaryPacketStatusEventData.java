package com.teldefen.services.binaryGate;

import com.teldefen.tools.events.EventData;
import com.teldefen.tools.events.EventInfo;

/**
 * BinaryGate packet status Event Data.
 */
public class BinaryPacketStatusEventData extends EventData
{
    /**
     * Packet id
     */
    public int id = getIntValue("id");

    /**
     * Packet status
     */
    public int status = getIntValue("status");

    /**
     * Packet connection type
     */
    public int connectionType = getIntValue("connectionType");

    /**
     * Creates new packet status event data.
     *
     * @param eventData Original event data
     */
    public BinaryPacketStatusEventData(EventData eventData)
    {
        // Field initializers run after this super call, so id, status and connectionType are read
        // from data the superclass already holds.
        super(eventData);
    }

    /**
     * BinaryPacketStatusEventInfo instance
     */
    private static final BinaryPacketStatusEventInfo _info
            = new BinaryPacketStatusEventInfo();

    /**
     * Gets packet status event info
     *
     * @return the packet status event info
     */
    public static EventInfo info()
    {
        // All callers share the single static instance.
        return _info;
    }
}
