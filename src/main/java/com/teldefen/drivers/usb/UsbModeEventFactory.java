/*
 * Singleton factory that wraps a generic event as UsbModeEventData; the private constructor keeps
 * INSTANCE the only object.
 */
package com.teldefen.drivers.usb;

import com.teldefen.tools.events.EventData;
import com.teldefen.tools.events.EventFactory;

public class UsbModeEventFactory implements EventFactory {
	public final static UsbModeEventFactory INSTANCE = new UsbModeEventFactory();
	private UsbModeEventFactory() {}

	public EventData create(EventData source) {
		return new UsbModeEventData(source);
	}
	public String getName() {
		return "UsbModeEventFactory";
	}
}
