/*
 * Single shared factory with a private constructor that wraps generic event data into a
 * DriverBehaviorEventData. It is the factory that DriverBehaviorEventInfo returns.
 */
package com.teldefen.services.driverBehavior;

import com.teldefen.tools.events.EventData;
import com.teldefen.tools.events.EventFactory;

public class DriverBehaviorEventFactory implements EventFactory {
    public static final DriverBehaviorEventFactory INSTANCE = new DriverBehaviorEventFactory();

    private DriverBehaviorEventFactory() {
    }

    public EventData create(EventData eventData) {
        return new DriverBehaviorEventData(eventData);
    }

    public String getName() {
        return "DriverBehaviorEventFactory";
    }
}
