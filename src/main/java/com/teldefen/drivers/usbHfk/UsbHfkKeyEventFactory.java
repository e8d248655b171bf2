/*
 * Stateless singleton returned by the key event descriptor; create wraps a generic event in
 * UsbHfkKeyEventData, and getName gives a fixed name.
 */
package com.teldefen.drivers.usbHfk;

import com.teldefen.tools.events.EventData;
import com.teldefen.tools.events.EventFactory;

public class UsbHfkKeyEventFactory implements EventFactory
{
	public static final UsbHfkKeyEventFactory INSTANCE = new UsbHfkKeyEventFactory();
	private UsbHfkKeyEventFactory()
	{
	}
	public EventData create(EventData eventData)
	{
		return new UsbHfkKeyEventData(eventData);
	}
	public String getName()
	{
		return "UsbHfkKeyEventFactory";
	}
}
