/*
 * Typed view of a screen state change. Field initialisers run after super(eventData), so state is
 * read as a boolean from the data this object was built from.
 */
package com.teldefen.drivers.screen;

import com.teldefen.tools.events.EventData;
import com.teldefen.tools.events.EventInfo;

public class ScreenStateChangedEventData extends EventData {

	public boolean state = getBooleanValue("state"); //$NON-NLS-1$

	private static final ScreenStateChangedEventInfo _info = new ScreenStateChangedEventInfo();
	
	public ScreenStateChangedEventData(EventData eventData) {		
		super(eventData);
	}
	
	public static EventInfo info() {
		return _info;
	}

}
