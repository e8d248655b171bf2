package com.teldefen.services.binaryGate;

import com.teldefen.tools.events.EventData;
import com.teldefen.tools.events.EventInfo;

/**
 * BinaryGate connection status Event Data.
 */
public class BinaryGateConnectionStatusEventData extends EventData
{
    /**
     * Connection status
     */
    public boolean status = getBooleanValue("status");

    /**
     * Group id value
     */
    public int groupid = getIntValue("groupid");

    /**
     * Server timestamp value
     */
    public int serverTimestamp = getIntValue("serverTimestamp");

    /**
     * Creates new BinaryGate connection status
     *
     * @param eventData Original event data
     */
    public BinaryGateConnectionStatusEventData(EventData eventData)
    {
        // Java runs the field initializers above only after this super call returns, so
        // getBooleanValue reads data the superclass already holds.
        super(eventData);
    }

    /**
     * BinaryGateConnectionStatusEventInfo instance
     */
    private static final BinaryGateConnectionStatusEventInfo _info
            = new BinaryGateConnectionStatusEventInfo();

    /**
     * Gets BinaryGate connection event info
     *
     * @return BinaryGate connection event info
     */
    public static EventInfo info()
    {
        // All callers share the single static instance; no new object is created per call.
        return _info;
    }
}
