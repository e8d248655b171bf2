/*
 * Wraps generic event data into the typed SSL connection event through one shared factory object.
 * That object is the one BinaryGateSSLConnectionEventInfo.getFactory returns.
 */
package com.teldefen.services.binaryGate;

import com.teldefen.tools.events.EventData;
import com.teldefen.tools.events.EventFactory;

/**
 * BinaryGate ssl connection Event Factory.
 */
public class BinaryGateSSLConnectionEventFactory
        implements EventFactory
{
    /**
     * Single instance of the Factory
     */
    public static final BinaryGateSSLConnectionEventFactory INSTANCE
            = new BinaryGateSSLConnectionEventFactory();

    /**
     * Private, so INSTANCE stays the only factory of this type.
     */
    private BinaryGateSSLConnectionEventFactory()
    {
    }

    /**
     * Each call builds a new wrapper whose sslRequest, serverResponse and status fields are read
     * after super(eventData) runs.
     */
    public EventData create(EventData eventData)
    {
        return new BinaryGateSSLConnectionEventData(eventData);
    }

    public String getName()
    {
        return "BinaryGateSSLConnectionEventFactory";
    }
}
