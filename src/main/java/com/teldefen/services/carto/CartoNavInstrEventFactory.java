package com.teldefen.services.carto;

import com.teldefen.tools.events.EventData;
import com.teldefen.tools.events.EventFactory;

/**
 This event is posted when the route instructions inside CartoNavInfo service are updated. This can happen only during an active route guidance.
*/
public class CartoNavInstrEventFactory implements EventFactory
{
    /**
     * Private, so INSTANCE is the only factory. create() still builds a new data object on every
     * call.
     */
    private CartoNavInstrEventFactory() { }
    public EventData create(EventData inIEventData)
    {
        return new CartoNavInstrEventData(inIEventData);
    }
    public String getName() {
        return "CartoNavInstrEventFactory";
    }

    public static final CartoNavInstrEventFactory INSTANCE = new CartoNavInstrEventFactory();
}
