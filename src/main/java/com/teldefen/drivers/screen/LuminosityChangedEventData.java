/*
 * Typed view of a luminosity change. Field initialisers run after super(eventData), so luminosity
 * is read from the data this object was built from.
 */
package com.teldefen.drivers.screen;

import com.teldefen.tools.events.EventData;
import com.teldefen.tools.events.EventInfo;

public class LuminosityChangedEventData extends EventData {

	public int luminosity = getIntValue("luminosity"); //$NON-NLS-1$

	private static final LuminosityChangedEventInfo _info = new LuminosityChangedEventInfo();
	
	public LuminosityChangedEventData(EventData eventData) {		
		super(eventData);
	}
	
	public static EventInfo info() {
		return _info;
	}

}
