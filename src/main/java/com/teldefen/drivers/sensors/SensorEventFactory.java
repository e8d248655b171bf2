/*
 * Stateless singleton, reached through SensorEventInfo.getFactory, that rewraps generic event data
 * as SensorEventData and builds a new object on each create call.
 */
package com.teldefen.drivers.sensors;

import com.teldefen.tools.events.EventData;
import com.teldefen.tools.events.EventFactory;

public class SensorEventFactory implements EventFactory {

    public static final SensorEventFactory INSTANCE = new SensorEventFactory();

    private SensorEventFactory() {}

    @Override
    public EventData create(EventData eventData) {
        return new SensorEventData(eventData);
    }

    @Override
    public String getName() {
        return "SensorEventFactory";
    }

}
