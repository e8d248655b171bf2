/*
 * Singleton factory that wraps a generic EventData in a CalendarAddEventType.
 */
package com.teldefen.tools.events.types;

import com.teldefen.tools.events.EventData;
import com.teldefen.tools.events.EventFactory;

public class CalendarAddEventTypeFactory implements EventFactory {

	public static final CalendarAddEventTypeFactory INSTANCE = new CalendarAddEventTypeFactory();

	/**
	 * The constructor is private, so INSTANCE stays the only instance.
	 */
	private CalendarAddEventTypeFactory() {}

	@Override
	public EventData create(EventData eventData) {
		// Each call wraps the data without reading any values.
		return new CalendarAddEventType(eventData);
	}

	@Override
	public String getName() {
		return "CalendarAddEventTypeFactory";
	}

}
