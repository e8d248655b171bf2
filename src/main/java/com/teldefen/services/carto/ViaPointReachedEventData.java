/*
 * Typed data for a via-point-reached event: the constructor copies the generic event and reads its
 * "id" integer into the public id field.
 */
package com.teldefen.services.carto;

import com.teldefen.tools.events.EventData;
import com.teldefen.tools.events.EventInfo;

public class ViaPointReachedEventData extends EventData {
	
	public int id;
	
	public ViaPointReachedEventData(EventData eventData) {
		super(eventData);
		id = getIntValue("id");
	}
	public static EventInfo info() { return _info; }
	private static final ViaPointReachedEventInfo _info = new ViaPointReachedEventInfo();
}
