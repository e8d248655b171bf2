/*
 * Typed view of a received night-and-day event; field initialisers read each flag by its signed
 * name after the super constructor runs.
 */
package com.teldefen.services.timeZoneManager;

import com.teldefen.tools.events.EventData;
import com.teldefen.tools.events.EventInfo;

public class NightAndDayEventData extends EventData{
	public boolean status=getBooleanValue("status");
	public boolean globalUse=getBooleanValue("globalUse");
	public boolean recommandation=getBooleanValue("recommandation");
	private static final NightAndDayEventInfo _info = new NightAndDayEventInfo();
	
	public NightAndDayEventData(EventData eventData){ super(eventData); }
	public static EventInfo info(){ return _info; }
}
