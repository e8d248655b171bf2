/*
 * Describes the RerouteEvent: its event name, an empty type string, the publishing package name,
 * and the singleton factory that builds its typed data.
 */
package com.teldefen.services.carto;

import com.teldefen.tools.events.EventFactory;
import com.teldefen.tools.events.EventInfo;

public class RerouteEventInfo implements EventInfo {

	public RerouteEventInfo() {}
	
	public String getEvent() {
		return "RerouteEvent";
	}

	public String getType() {
		return "";
	}

	public String getPublisher() {
		return "com.teldefen.services.carto";
	}

	public EventFactory getFactory() {
		return RerouteEventFactory.INSTANCE;
	}

}
