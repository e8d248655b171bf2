/*
 * Singleton factory that wraps a generic EventData in a ContactAddEventType.
 */
package com.teldefen.tools.events.types;

import com.teldefen.tools.events.EventData;
import com.teldefen.tools.events.EventFactory;

public class ContactAddEventTypeFactory implements EventFactory {

	public static final ContactAddEventTypeFactory INSTANCE = new ContactAddEventTypeFactory();

	/**
	 * The constructor is private, so INSTANCE stays the only instance.
	 */
	private ContactAddEventTypeFactory() {}

	@Override
	public EventData create(EventData eventData) {
		// Each call wraps the data without reading any values.
		return new ContactAddEventType(eventData);
	}

	@Override
	public String getName() {
		return "ContactAddEventTypeFactory";
	}

}
