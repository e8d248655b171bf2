/*
 * Stateless singleton whose create wraps a generic EventData in a new SensorHygrometerEventType.
 */
package com.teldefen.tools.events.types;

import com.teldefen.tools.events.EventData;
import com.teldefen.tools.events.EventFactory;

public class SensorHygrometerEventTypeFactory implements EventFactory {

    public static final SensorHygrometerEventTypeFactory INSTANCE = new SensorHygrometerEventTypeFactory();
    
    @Override
    public EventData create(EventData e) {  return new SensorHygrometerEventType(e); }
    
    @Override
    public String getName() {   return "SensorHygrometerEventTypeFactory"; }

    /**
     * Private, so other classes share INSTANCE instead of building more of these factories.
     */
    private SensorHygrometerEventTypeFactory() {}
    
}
