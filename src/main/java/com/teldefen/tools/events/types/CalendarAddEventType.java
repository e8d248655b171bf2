/*
 * Typed marker for a calendar add event. It adds no fields, and getFactory returns the matching
 * singleton factory.
 */
package com.teldefen.tools.events.types;

import com.teldefen.tools.events.EventData;
import com.teldefen.tools.events.EventFactory;

public class CalendarAddEventType extends EventData {

	/**
	 * The array is empty because this event type declares no named values to copy.
	 */
	private static final String[] event_sigs = {
	};

	/**
	 * Get event signature.
	 */
	public static String[] getSigs() {
		return event_sigs;
	}


	public CalendarAddEventType(EventData eventData) {
		super(eventData);
	}

	public EventFactory getFactory() {
		return CalendarAddEventTypeFactory.INSTANCE;
	}


}
