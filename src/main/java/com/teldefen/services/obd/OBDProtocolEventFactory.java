package com.teldefen.services.obd;

import com.teldefen.tools.events.EventData;
import com.teldefen.tools.events.EventFactory;

/**
 * Stateless singleton. The private constructor means INSTANCE is the only one, and create wraps
 * any EventData as OBDProtocolEventData.
 */
public class OBDProtocolEventFactory implements EventFactory
{
    /**
     * Singleton instance of the event factory
     */
    public static final OBDProtocolEventFactory INSTANCE = new OBDProtocolEventFactory();


    private OBDProtocolEventFactory()
    {
    }
    /**
     * create data for an event produced by this factory
     * @param source source data with which we can initialise the event
     * @return new event data
     */
    public EventData create(EventData source)
    {
        return new OBDProtocolEventData(source);
    }
    /**
     * get the name of the factory
     * @return factory name
     */
    public String getName()
    {
        return "OBDProtocolEventFactory";
    }
}
