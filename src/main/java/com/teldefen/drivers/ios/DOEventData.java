/*
 * Typed view of a digital-output event: after EventData takes the generic data, the constructor
 * reads the int "outputNum" and the boolean "state" into public fields, and info() returns one
 * shared DOEventInfo.
 */
package com.teldefen.drivers.ios;

import com.teldefen.tools.events.EventData;
import com.teldefen.tools.events.EventInfo;

public class DOEventData extends EventData

{
	public int    outputNum;
	public boolean    state;
	
	private static final DOEventInfo _info = new DOEventInfo();


	public DOEventData(EventData eventData)

	{
		super(eventData);

		outputNum = getIntValue("outputNum");
		state = getBooleanValue("state");
	}

	public static EventInfo info() {return _info;}

}
