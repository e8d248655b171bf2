package com.teldefen.services.binaryGate;

import com.teldefen.tools.events.EventData;
import com.teldefen.tools.events.EventInfo;

/**
 * BinaryGate ssl connection Event Data.
 */
public class BinaryGateSSLConnectionEventData extends EventData
{
    /**
     * SSL connection request
     */
    public int sslRequest = getIntValue("sslRequest");

    /**
     * SSL connection server response
     */
    public int serverResponse = getIntValue("serverResponse");

    /**
     * SSL connection status
     */
    public boolean status = getBooleanValue("status");

    /**
     * Creates new BinaryGate ssl connection event data
     *
     * @param eventData Original event data
     */
    public BinaryGateSSLConnectionEventData(EventData eventData)
    {
        // Field initializers run after this super call, so sslRequest, serverResponse and status
        // are read from data the superclass already holds.
        super(eventData);
    }

    /**
     * BinaryGateSSLConnectionEventInfo instance
     */
    private static final BinaryGateSSLConnectionEventInfo _info
            = new BinaryGateSSLConnectionEventInfo();

    /**
     * Gets BinaryGate ssl connection event info
     *
     * @return BinaryGate ssl connection event info
     */
    public static EventInfo info()
    {
        // All callers share the single static instance; no new object is created per call.
        return _info;
    }
}
