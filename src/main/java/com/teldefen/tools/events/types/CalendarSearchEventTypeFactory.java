/*
 * Singleton factory that wraps a generic EventData in a CalendarSearchEventType.
 */
package com.teldefen.tools.events.types;

import com.teldefen.tools.events.EventData;
import com.teldefen.tools.events.EventFactory;

public class CalendarSearchEventTypeFactory implements EventFactory {

	public static final CalendarSearchEventTypeFactory INSTANCE = new CalendarSearchEventTypeFactory();

	/**
	 * The constructor is private, so INSTANCE stays the only instance of the class.
	 */
	private CalendarSearchEventTypeFactory() {}

	@Override
	public EventData create(EventData eventData) {
		// Each call wraps the data without reading any values.
		return new CalendarSearchEventType(eventData);
	}

	@Override
	public String getName() {
		return "CalendarSearchEventTypeFactory";
	}

}
