/*
 * Singleton factory that turns a generic EventData into a PageChangedEventData; the private
 * constructor keeps INSTANCE the only instance, and the info class returns it.
 */
package com.teldefen.tools.mui;

import com.teldefen.tools.events.EventData;
import com.teldefen.tools.events.EventFactory;

public class PageChangedEventFactory implements EventFactory {

	public final static PageChangedEventFactory INSTANCE = new PageChangedEventFactory();

	private PageChangedEventFactory() {
	}

	@Override
	public EventData create(EventData eventData) {
		return new PageChangedEventData(eventData);
	}

	@Override
	public String getName() {
		return "PageChangedEventFactory";
	}

}
