/*
 * Typed view of an alarm event: the constructor passes the generic data to EventData, then reads
 * its boolean "state" value into a public field, and info() returns one shared AlarmEventInfo.
 */
package com.teldefen.drivers.ios;

import com.teldefen.tools.events.EventData;
import com.teldefen.tools.events.EventInfo;

public class AlarmEventData extends EventData

{
	public boolean    state;
	
	private static final AlarmEventInfo _info = new AlarmEventInfo();


	public AlarmEventData(EventData eventData)

	{
		super(eventData);

		state = getBooleanValue("state");
	}

	public static EventInfo info() {return _info;}

}
