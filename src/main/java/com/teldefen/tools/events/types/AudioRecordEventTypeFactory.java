/*
 * Singleton factory that wraps a generic EventData in an AudioRecordEventType.
 */
package com.teldefen.tools.events.types;

import com.teldefen.tools.events.EventData;
import com.teldefen.tools.events.EventFactory;

public class AudioRecordEventTypeFactory implements EventFactory {

	public static final AudioRecordEventTypeFactory INSTANCE = new AudioRecordEventTypeFactory();

	/**
	 * The constructor is private, so INSTANCE stays the only instance.
	 */
	private AudioRecordEventTypeFactory() {}

	@Override
	public EventData create(EventData eventData) {
		// Each call builds a new typed event around the given data.
		return new AudioRecordEventType(eventData);
	}

	@Override
	public String getName() {
		return "AudioRecordEventTypeFactory";
	}

}
