/*
 * Describes ViaPointReachedEvent by name, an empty type, the publishing package name, and the
 * singleton factory; ViaPointReachedEventData keeps one shared instance that info() returns.
 */
package com.teldefen.services.carto;

import com.teldefen.tools.events.EventFactory;
import com.teldefen.tools.events.EventInfo;

public class ViaPointReachedEventInfo implements EventInfo {

	public ViaPointReachedEventInfo() {}
	
	public String getEvent() {
		return "ViaPointReachedEvent";
	}

	public String getType() {
		return "";
	}

	public String getPublisher() {
		return "com.teldefen.services.carto";
	}

	public EventFactory getFactory() {
		return ViaPointReachedEventFactory.INSTANCE;
	}

}
