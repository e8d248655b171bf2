/*
 * Singleton factory that wraps a generic event as UsbPlugEventData; the private constructor keeps
 * INSTANCE the only object.
 */
package com.teldefen.drivers.usb;

import com.teldefen.tools.events.EventData;
import com.teldefen.tools.events.EventFactory;

public class UsbPlugEventFactory implements EventFactory {
	public final static UsbPlugEventFactory INSTANCE = new UsbPlugEventFactory();
	private UsbPlugEventFactory() {}

	public EventData create(EventData source) {
		return new UsbPlugEventData(source);
	}
	public String getName() {
		return "UsbPlugEventFactory";
	}
}
