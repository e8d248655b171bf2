/*
 * Describes the event for EventStore: its name and publisher match NightAndDayEvent, and its
 * factory builds the typed data.
 */
package com.teldefen.services.timeZoneManager;

import com.teldefen.tools.events.EventFactory;
import com.teldefen.tools.events.EventInfo;

public class NightAndDayEventInfo implements EventInfo{
	public String getEvent(){ return "NightAndDayEvent"; }
	public String getPublisher(){ return "com.teldefen.services.timeZoneManager"; }
	public String getType(){ return ""; }
	public EventFactory getFactory(){ return NightAndDayEventFactory.INSTANCE; }
}
