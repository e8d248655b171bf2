/*
 * Singleton factory that wraps each EventData given to create in a new SensorTemperatureEventType.
 */
package com.teldefen.tools.events.types;

import com.teldefen.tools.events.EventData;
import com.teldefen.tools.events.EventFactory;

public class SensorTemperatureEventTypeFactory implements EventFactory {

    public static final SensorTemperatureEventTypeFactory INSTANCE = new SensorTemperatureEventTypeFactory();
    
    @Override
    public EventData create(EventData e) {  return new SensorTemperatureEventType(e); }
    
    @Override
    public String getName() {   return "SensorTemperatureEventTypeFactory"; }

    /**
     * Private, so other classes must go through INSTANCE for this factory.
     */
    private SensorTemperatureEventTypeFactory() {}
    
}
