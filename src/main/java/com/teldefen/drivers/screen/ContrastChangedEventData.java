/*
 * Typed view of a contrast change. Field initialisers run after super(eventData), so contrast is
 * read from the data this object was built from.
 */
package com.teldefen.drivers.screen;

import com.teldefen.tools.events.EventData;
import com.teldefen.tools.events.EventInfo;

public class ContrastChangedEventData extends EventData {

	public int contrast = getIntValue("contrast"); //$NON-NLS-1$

	private static final ContrastChangedEventInfo _info = new ContrastChangedEventInfo();
	
	public ContrastChangedEventData(EventData eventData) {		
		super(eventData);
	}
	
	public static EventInfo info() {
		return _info;
	}

}
