/*
 * Singleton factory that wraps a generic EventData in an AudioPlayEventType.
 */
package com.teldefen.tools.events.types;

import com.teldefen.tools.events.EventData;
import com.teldefen.tools.events.EventFactory;

public class AudioPlayEventTypeFactory implements EventFactory {

	public static final AudioPlayEventTypeFactory INSTANCE = new AudioPlayEventTypeFactory();

	/**
	 * The constructor is private, so INSTANCE stays the only instance.
	 */
	private AudioPlayEventTypeFactory() {}

	@Override
	public EventData create(EventData eventData) {
		// Each call builds a new typed event around the given data.
		return new AudioPlayEventType(eventData);
	}

	@Override
	public String getName() {
		return "AudioPlayEventTypeFactory";
	}

}
