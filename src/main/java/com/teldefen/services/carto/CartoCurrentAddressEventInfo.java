/*
 * Describes the current-address event with fixed name and publisher strings, and links it to the
 * factory singleton that builds its data.
 */
package com.teldefen.services.carto;

import com.teldefen.tools.events.EventFactory;
import com.teldefen.tools.events.EventInfo;

/**
 * Event info
 */
public class CartoCurrentAddressEventInfo implements EventInfo {
    /**
     * Event name
     */
    public String getEvent() {
	// Not the same string as the factory's getName value, which adds a Factory suffix.
	return "CartoCurrentAddressEvent";
    }

    /**
     * Event type
     */
    public String getType() {
	return "";
    }

    /**
     * Event publisher
     */
    public String getPublisher() {
	return "com.teldefen.services.carto";
    }

    /**
     * Event factory instance
     */
    public EventFactory getFactory() {
	// Every call returns the same shared factory.
	return CartoCurrentAddressEventFactory.INSTANCE;
    }
}
