/*
 * Describes the page change event by its name and package publisher, and links it to the singleton
 * factory that builds its typed data.
 */
package com.teldefen.tools.mui;

import com.teldefen.tools.events.EventFactory;
import com.teldefen.tools.events.EventInfo;

public class PageChangedEventInfo implements EventInfo {

	@Override
	public String getEvent() {
		return "PageChangedEvent";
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
		return PageChangedEventFactory.INSTANCE;
	}

}
