/*
 * Tells the EventStore how to handle HoldClickEvent: its name, a publisher matching
 * Component.name(), and the shared factory that produces HoldClickEventData with its position
 * fields.
 */
package com.teldefen.tools.mui;

import com.teldefen.tools.events.EventFactory;
import com.teldefen.tools.events.EventInfo;

public class HoldClickEventInfo implements EventInfo {
	@Override
	public String getEvent() {
		return "HoldClickEvent";
	}
	
	@Override
	public String getType() { 
		return "";
	}

	@Override
	public String getPublisher() {
		return "com.teldefen.tools.mui";
	}

	@Override
	public EventFactory getFactory() {
		return HoldClickEventFactory.INSTANCE;
	}
}
