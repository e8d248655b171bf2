/*
 * Singleton factory that turns a generic event into a VolumeChangeEventData, with a fixed label
 * returned by getName.
 */
package com.teldefen.drivers.sound;

import com.teldefen.tools.events.EventData;
import com.teldefen.tools.events.EventFactory;

public class VolumeChangeEventFactory implements EventFactory {
	public final static VolumeChangeEventFactory INSTANCE = new VolumeChangeEventFactory();
	/**
	 * Private, so INSTANCE stays the only factory object.
	 */
	private VolumeChangeEventFactory() {}

	public EventData create(EventData source) {
		return new VolumeChangeEventData(source);
	}
	public String getName() {
		return "VolumeChangeEventFactory";
	}
}
