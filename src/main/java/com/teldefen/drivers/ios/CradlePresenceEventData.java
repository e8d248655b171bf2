/*
 * Typed view of a cradle presence event: after EventData takes the generic data, the constructor
 * reads its boolean "present" value into a public field, and info() returns one shared
 * CradlePresenceEventInfo.
 */
package com.teldefen.drivers.ios;

import com.teldefen.tools.events.EventData;
import com.teldefen.tools.events.EventInfo;

public class CradlePresenceEventData extends EventData

{
	public boolean    present;
	
	private static final CradlePresenceEventInfo _info = new CradlePresenceEventInfo();


	public CradlePresenceEventData(EventData eventData)

	{
		super(eventData);

		present = getBooleanValue("present");
	}

	public static EventInfo info() {return _info;}

}
