/*
 * Singleton factory that turns any EventData passed to create into a new
 * SensorIdentificationEventType.
 */
package com.teldefen.tools.events.types;

import com.teldefen.tools.events.EventData;
import com.teldefen.tools.events.EventFactory;

public class SensorIdentificationEventTypeFactory implements EventFactory {

    public static final SensorIdentificationEventTypeFactory INSTANCE = new SensorIdentificationEventTypeFactory();
    
    @Override
    public EventData create(EventData e) {  return new SensorIdentificationEventType(e); }
    
    @Override
    public String getName() {   return "SensorIdentificationEventTypeFactory"; }

    /**
     * Private, so INSTANCE is the only way other classes obtain this factory.
     */
    private SensorIdentificationEventTypeFactory() {}
    
}
