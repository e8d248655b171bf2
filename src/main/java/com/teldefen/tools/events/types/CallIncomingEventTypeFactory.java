/*
 * Singleton factory that wraps a generic EventData in a CallIncomingEventType.
 */
package com.teldefen.tools.events.types;

import com.teldefen.tools.events.EventData;
import com.teldefen.tools.events.EventFactory;

public class CallIncomingEventTypeFactory implements EventFactory {

	public static final CallIncomingEventTypeFactory INSTANCE = new CallIncomingEventTypeFactory();

	/**
	 * The constructor is private, so INSTANCE stays the only instance.
	 */
	private CallIncomingEventTypeFactory() {}

	@Override
	public EventData create(EventData eventData) {
		// Each call wraps the data without reading any values.
		return new CallIncomingEventType(eventData);
	}

	@Override
	public String getName() {
		return "CallIncomingEventTypeFactory";
	}

}
