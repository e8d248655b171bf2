/*
 * Singleton factory that wraps a generic event as UsbStorageFileEventData; the private constructor
 * keeps INSTANCE the only object.
 */
package com.teldefen.drivers.usb;

import com.teldefen.tools.events.EventData;
import com.teldefen.tools.events.EventFactory;

public class UsbStorageFileEventFactory implements EventFactory {
	public final static UsbStorageFileEventFactory INSTANCE = new UsbStorageFileEventFactory();
	private UsbStorageFileEventFactory() {}

	public EventData create(EventData source) {
		return new UsbStorageFileEventData(source);
	}
	public String getName() {
		return "UsbStorageFileEventFactory";
	}
}
