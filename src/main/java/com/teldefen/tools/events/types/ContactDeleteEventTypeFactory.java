/*
 * Singleton factory that wraps a generic EventData in a ContactDeleteEventType.
 */
package com.teldefen.tools.events.types;

import com.teldefen.tools.events.EventData;
import com.teldefen.tools.events.EventFactory;

public class ContactDeleteEventTypeFactory implements EventFactory {

	public static final ContactDeleteEventTypeFactory INSTANCE = new ContactDeleteEventTypeFactory();

	/**
	 * The constructor is private, so INSTANCE stays the only instance of the class.
	 */
	private ContactDeleteEventTypeFactory() {}

	@Override
	public EventData create(EventData eventData) {
		// Each call wraps the data without reading any values.
		return new ContactDeleteEventType(eventData);
	}

	@Override
	public String getName() {
		return "ContactDeleteEventTypeFactory";
	}

}
