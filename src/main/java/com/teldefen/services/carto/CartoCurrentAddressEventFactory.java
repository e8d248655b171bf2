/*
 * Builds CartoCurrentAddressEventData from a peer event through one shared instance, which
 * CartoCurrentAddressEventInfo returns as its factory.
 */
package com.teldefen.services.carto;

import com.teldefen.tools.events.EventData;
import com.teldefen.tools.events.EventFactory;

/**
 * Event factory
 */
public class CartoCurrentAddressEventFactory implements EventFactory {
    /**
     * Class instance
     */
    public static final CartoCurrentAddressEventFactory INSTANCE = new CartoCurrentAddressEventFactory();

    /**
     * Private, so INSTANCE stays the only object of this class.
     */
    private CartoCurrentAddressEventFactory() {
    }

    /**
     * Event data creator
     */
    public EventData create(EventData peer) {
	// The fields are copied from the peer once, inside the data constructor.
	return new CartoCurrentAddressEventData(peer);
    }

    /**
     * Event name
     */
    public String getName() {
	return "CartoCurrentAddressEventFactory";
    }
}
