/*
 * Metadata for LocaleChangeEvent that Component.start registers: the event name, a publisher
 * matching Component.name(), and the singleton factory that yields LocaleChangeEventData.
 */
package com.teldefen.tools.mui;

import com.teldefen.tools.events.EventFactory;
import com.teldefen.tools.events.EventInfo;

public class LocaleChangeEventInfo implements EventInfo {
	@Override
	public String getEvent() {
		return "LocaleChangeEvent";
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
		return LocaleChangeEventFactory.INSTANCE;
	}
}
