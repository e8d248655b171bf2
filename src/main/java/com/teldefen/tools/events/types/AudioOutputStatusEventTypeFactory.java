/*
 * Singleton factory that wraps a generic EventData in an AudioOutputStatusEventType.
 */
package com.teldefen.tools.events.types;

import com.teldefen.tools.events.EventData;
import com.teldefen.tools.events.EventFactory;

public class AudioOutputStatusEventTypeFactory implements EventFactory {

	public static final AudioOutputStatusEventTypeFactory INSTANCE = new AudioOutputStatusEventTypeFactory();

	/**
	 * The constructor is private, so INSTANCE stays the only instance of the class.
	 */
	private AudioOutputStatusEventTypeFactory() {}

	@Override
	public EventData create(EventData eventData) {
		// Each call returns a fresh typed object.
		return new AudioOutputStatusEventType(eventData);
	}

	@Override
	public String getName() {
		return "AudioOutputStatusEventTypeFactory";
	}

}
