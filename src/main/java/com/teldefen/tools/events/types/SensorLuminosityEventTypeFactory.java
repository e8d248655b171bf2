/*
 * Stateless singleton whose create builds a SensorLuminosityEventType around the given EventData.
 */
package com.teldefen.tools.events.types;

import com.teldefen.tools.events.EventData;
import com.teldefen.tools.events.EventFactory;

public class SensorLuminosityEventTypeFactory implements EventFactory {

    public static final SensorLuminosityEventTypeFactory INSTANCE = new SensorLuminosityEventTypeFactory();
    
    @Override
    public EventData create(EventData e) {  return new SensorLuminosityEventType(e); }
    
    /**
     * Fixed name, identical to the simple class name of this factory.
     */
    @Override
    public String getName() {   return "SensorLuminosityEventTypeFactory"; }

    private SensorLuminosityEventTypeFactory() {}
    
}
