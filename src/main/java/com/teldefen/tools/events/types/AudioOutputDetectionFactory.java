/*
 * Singleton factory that wraps a generic EventData in an AudioOutputDetection.
 */
package com.teldefen.tools.events.types;

import com.teldefen.tools.events.EventData;
import com.teldefen.tools.events.EventFactory;

public class AudioOutputDetectionFactory implements EventFactory {

	public static final AudioOutputDetectionFactory INSTANCE = new AudioOutputDetectionFactory();

	/**
	 * The constructor is private, so INSTANCE stays the only instance.
	 */
	private AudioOutputDetectionFactory() {}

	@Override
	public EventData create(EventData eventData) {
		// Each call builds a new wrapper around the given data.
		return new AudioOutputDetection(eventData);
	}

	@Override
	public String getName() {
		return "AudioOutputDetectionFactory";
	}

}
