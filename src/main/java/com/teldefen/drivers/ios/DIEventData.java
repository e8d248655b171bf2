/*
 * Typed view of a digital-input event: after EventData takes the generic data, the constructor
 * reads the int "inputNum" and the boolean "state" into public fields, and info() returns one
 * shared DIEventInfo.
 */
package com.teldefen.drivers.ios;

import com.teldefen.tools.events.EventData;
import com.teldefen.tools.events.EventInfo;

public class DIEventData extends EventData

{
	public int    inputNum;
	public boolean    state;
	
	private static final DIEventInfo _info = new DIEventInfo();


	public DIEventData(EventData eventData)

	{
		super(eventData);

		inputNum = getIntValue("inputNum");
		state = getBooleanValue("state");
	}

	public static EventInfo info() {return _info;}

}
