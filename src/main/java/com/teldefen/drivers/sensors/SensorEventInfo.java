/*
 * Describes the sensor event to the event store: its event name, its type, a publisher string
 * equal to Component.name(), and the factory that builds typed instances.
 */
package com.teldefen.drivers.sensors;

import com.teldefen.tools.events.EventFactory;
import com.teldefen.tools.events.EventInfo;

public class SensorEventInfo implements EventInfo {

    @Override
    public String getEvent() {
        return "SensorEvent";
    }

    @Override
    public String getType() {
        return "";
    }
    
    @Override
    public String getPublisher() {
        return "com.teldefen.drivers.sensors";
    }

    @Override
    public EventFactory getFactory() {
        return SensorEventFactory.INSTANCE;
    }

}
