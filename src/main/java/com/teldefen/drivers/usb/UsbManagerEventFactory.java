/*
 * Singleton factory that wraps a generic event as UsbManagerEventData; the private constructor
 * keeps INSTANCE the only object.
 */
package com.teldefen.drivers.usb;

import com.teldefen.tools.events.EventData;
import com.teldefen.tools.events.EventFactory;

public class UsbManagerEventFactory implements EventFactory {
	public final static UsbManagerEventFactory INSTANCE = new UsbManagerEventFactory();
	private UsbManagerEventFactory() {}

	public EventData create(EventData source) {
		return new UsbManagerEventData(source);
	}
	public String getName() {
		return "UsbManagerEventFactory";
	}
}
