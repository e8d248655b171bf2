/*
 * Singleton factory that wraps a generic EventData in a CalendarDisplayEventType.
 */
package com.teldefen.tools.events.types;

import com.teldefen.tools.events.EventData;
import com.teldefen.tools.events.EventFactory;

public class CalendarDisplayEventTypeFactory implements EventFactory {

	public static final CalendarDisplayEventTypeFactory INSTANCE = new CalendarDisplayEventTypeFactory();

	/**
	 * The constructor is private, so INSTANCE stays the only instance of the class.
	 */
	private CalendarDisplayEventTypeFactory() {}

	@Override
	public EventData create(EventData eventData) {
		// Each call wraps the data without reading any values.
		return new CalendarDisplayEventType(eventData);
	}

	@Override
	public String getName() {
		return "CalendarDisplayEventTypeFactory";
	}

}
