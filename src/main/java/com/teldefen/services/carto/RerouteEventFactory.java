/*
 * Singleton factory that turns a generic EventData into a RerouteEventData; the private
 * constructor leaves INSTANCE as the only object, which RerouteEventInfo returns.
 */
package com.teldefen.services.carto;

import com.teldefen.tools.events.EventData;
import com.teldefen.tools.events.EventFactory;

public class RerouteEventFactory implements EventFactory {

	private RerouteEventFactory() { }
	public EventData create(EventData eventData) {
		return new RerouteEventData(eventData);
	}
	
	public String getName() {
		return "RerouteEventFactory";
	}
	
	public static final RerouteEventFactory INSTANCE = new RerouteEventFactory();
}
