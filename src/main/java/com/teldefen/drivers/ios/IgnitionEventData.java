/*
 * Typed view of an ignition event: after EventData takes the generic data, the constructor reads
 * its boolean "state" into a public field, and info() returns one shared IgnitionEventInfo.
 */
package com.teldefen.drivers.ios;

import com.teldefen.tools.events.EventData;
import com.teldefen.tools.events.EventInfo;

public class IgnitionEventData extends EventData

{
	public boolean    state;
	
	private static final IgnitionEventInfo _info = new IgnitionEventInfo();


	public IgnitionEventData(EventData eventData)

	{
		super(eventData);

		state = getBooleanValue("state");
	}

	public static EventInfo info() {return _info;}

}
