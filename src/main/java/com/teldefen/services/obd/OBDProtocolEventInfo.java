package com.teldefen.services.obd;

import com.teldefen.tools.events.EventFactory;
import com.teldefen.tools.events.EventInfo;

/**
 * Event name, empty type and publisher name must equal those given to OBDProtocolEvent and
 * Component's Publisher, or the info will not describe that event.
 */
public class OBDProtocolEventInfo implements EventInfo
{
    /**
     * gets the name of the event described in this event information
     * @return name of the event
     */
    public String getEvent()
    {
        return "OBDProtocolEvent";
    }
    /**
     * gets the name of the publisher providing this event info
     * @return name of the publisher
     */
    public String getPublisher()
    {
        return "com.teldefen.services.obd";
    }
    /**
     * gets the type of the event
     * @return type of the event
     */
    public String getType()
    {
        return "";
    }
    /**
     * gets the factory for this event description
     * @return EventFactory
     */
    public EventFactory getFactory()
    {
        return OBDProtocolEventFactory.INSTANCE;
    }
}
