package com.teldefen.services.timeZoneManager;

import com.teldefen.tools.events.EventFactory;
import com.teldefen.tools.events.EventInfo;

/**
 * time zone event info
 */
public class TimeZoneEventInfo implements EventInfo {
    /**
     * @return the event
     */
    @Override
    public String getEvent() {
        // Must match the event name passed to the base constructor in TimeZoneEvent.
        return "TimeZoneEvent";
    }

    /**
     * @return the publisher
     */
    @Override
    public String getPublisher() {
        // Same as the package name of these classes.
        return "com.teldefen.services.timeZoneManager";
    }

    /**
     * @return the event type
     */
    @Override
    public String getType() {
        return "";
    }

    /**
     * @return the event factory
     */
    @Override
    public EventFactory getFactory() {
        // Returns the shared singleton, not a new factory.
        return TimeZoneEventFactory.INSTANCE;
    }
}
