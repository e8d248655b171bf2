/*
 * Singleton factory that wraps a generic event as UsbDFUEventData; the private constructor keeps
 * INSTANCE the only object.
 */
package com.teldefen.drivers.usb;

import com.teldefen.tools.events.EventData;
import com.teldefen.tools.events.EventFactory;

public class UsbDFUEventFactory implements EventFactory {
	public final static UsbDFUEventFactory INSTANCE = new UsbDFUEventFactory();
	private UsbDFUEventFactory() {}

	public EventData create(EventData source) {
		return new UsbDFUEventData(source);
	}
	public String getName() {
		return "UsbDFUEventFactory";
	}
}
