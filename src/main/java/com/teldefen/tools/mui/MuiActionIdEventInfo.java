/*
 * Metadata for MuiActionIdEvent that Component.start registers: the event name, a publisher
 * matching Component.name(), and the factory whose MuiActionIdEventData reads five int fields.
 */
package com.teldefen.tools.mui;

import com.teldefen.tools.events.EventFactory;
import com.teldefen.tools.events.EventInfo;

public class MuiActionIdEventInfo implements EventInfo {
	
	@Override
	public String getEvent() {
		return "MuiActionIdEvent";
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
		return MuiActionIdEventFactory.INSTANCE;
	}

}
