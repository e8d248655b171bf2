/*
 * Typed view of a button event: after EventData takes the generic data, the constructor reads the
 * int values "btnId" and "nbClick" into public fields, and info() returns one shared
 * ButtonEventInfo.
 */
package com.teldefen.drivers.ios;

import com.teldefen.tools.events.EventData;
import com.teldefen.tools.events.EventInfo;

public class ButtonEventData extends EventData

{
	public int    btnId;
	public int    nbClick;

	private static final ButtonEventInfo _info = new ButtonEventInfo();


	public ButtonEventData(EventData eventData)

	{
		super(eventData);

		btnId = getIntValue("btnId");
		nbClick = getIntValue("nbClick");
	}

	public static EventInfo info() {return _info;}

}
