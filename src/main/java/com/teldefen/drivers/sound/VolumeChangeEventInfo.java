/*
 * Describes the volume-change event by its name, an empty type, the sound package as publisher,
 * and the factory singleton that builds its typed data.
 */
package com.teldefen.drivers.sound;

import com.teldefen.tools.events.EventFactory;
import com.teldefen.tools.events.EventInfo;

public class VolumeChangeEventInfo implements EventInfo {
	public String getEvent() { return "VolumeChangeEvent"; }
	public String getType() { return ""; }
	public String getPublisher() { return "com.teldefen.drivers.sound"; }
	public EventFactory getFactory() { return VolumeChangeEventFactory.INSTANCE; }
}
