/*
 * Singleton factory, reachable only through INSTANCE, that wraps a generic EventData into a
 * ViaPointReachedEventData, which reads the id value as it is built.
 */
package com.teldefen.services.carto;

import com.teldefen.tools.events.EventData;
import com.teldefen.tools.events.EventFactory;

public class ViaPointReachedEventFactory implements EventFactory {

	private ViaPointReachedEventFactory() { }
	public EventData create(EventData eventData) {
		return new ViaPointReachedEventData(eventData);
	}
	
	public String getName() {
		return "ViaPointReachedEventFactory";
	}
	
	public static final ViaPointReachedEventFactory INSTANCE = new ViaPointReachedEventFactory();
}
