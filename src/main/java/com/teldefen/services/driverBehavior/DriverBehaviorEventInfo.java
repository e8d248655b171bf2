/*
 * Identifies driver-behavior events by event name and publisher. The publisher string is also the
 * prefix dispatchEvent checks on message-channel names, and getFactory supplies the typed-data
 * factory.
 */
package com.teldefen.services.driverBehavior;

import com.teldefen.tools.events.EventFactory;
import com.teldefen.tools.events.EventInfo;

public class DriverBehaviorEventInfo implements EventInfo {
    public String getEvent() {
        return "DriverBehaviorEvent";
    }

    public String getPublisher() {
        return "com.teldefen.services.driverBehavior";
    }

    public String getType() {
        return "";
    }

    public EventFactory getFactory() {
        return DriverBehaviorEventFactory.INSTANCE;
    }
}
