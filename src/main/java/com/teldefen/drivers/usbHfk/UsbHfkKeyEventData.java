/*
 * Typed view of a key event: the constructor copies the generic event, then reads its "key" and
 * "state" integers into public fields, while info() returns one shared descriptor.
 */
package com.teldefen.drivers.usbHfk;

import com.teldefen.tools.events.EventData;
import com.teldefen.tools.events.EventInfo;

public class UsbHfkKeyEventData extends EventData
{
	public int key; 
	public int state; 
	private static final UsbHfkKeyEventInfo _info = new UsbHfkKeyEventInfo();
	public UsbHfkKeyEventData(EventData eventData)
	{
		super(eventData);
		key = getIntValue("key");
		state = getIntValue("state");
	}
	public static EventInfo info()
	{
		return _info;
	}
}
