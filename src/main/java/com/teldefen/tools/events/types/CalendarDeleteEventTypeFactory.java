/*
 * Singleton factory that wraps a generic EventData in a CalendarDeleteEventType.
 */
package com.teldefen.tools.events.types;

import com.teldefen.tools.events.EventData;
import com.teldefen.tools.events.EventFactory;

public class CalendarDeleteEventTypeFactory implements EventFactory {

	public static final CalendarDeleteEventTypeFactory INSTANCE = new CalendarDeleteEventTypeFactory();

	/**
	 * The constructor is private, so INSTANCE stays the only instance of the class.
	 */
	private CalendarDeleteEventTypeFactory() {}

	@Override
	public EventData create(EventData eventData) {
		// Each call wraps the data without reading any values.
		return new CalendarDeleteEventType(eventData);
	}

	@Override
	public String getName() {
		return "CalendarDeleteEventTypeFactory";
	}

}
