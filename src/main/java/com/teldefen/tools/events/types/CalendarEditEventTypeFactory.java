/*
 * Singleton factory that wraps a generic EventData in a CalendarEditEventType.
 */
package com.teldefen.tools.events.types;

import com.teldefen.tools.events.EventData;
import com.teldefen.tools.events.EventFactory;

public class CalendarEditEventTypeFactory implements EventFactory {

	public static final CalendarEditEventTypeFactory INSTANCE = new CalendarEditEventTypeFactory();

	/**
	 * The constructor is private, so INSTANCE stays the only instance.
	 */
	private CalendarEditEventTypeFactory() {}

	@Override
	public EventData create(EventData eventData) {
		// Each call wraps the data without reading any values.
		return new CalendarEditEventType(eventData);
	}

	@Override
	public String getName() {
		return "CalendarEditEventTypeFactory";
	}

}
