/*
 * Singleton factory that wraps generic event data received for this event into
 * NightAndDayEventData.
 */
package com.teldefen.services.timeZoneManager;

import com.teldefen.tools.events.EventData;
import com.teldefen.tools.events.EventFactory;

public class NightAndDayEventFactory implements EventFactory{
	public static final NightAndDayEventFactory INSTANCE = new NightAndDayEventFactory();
	private NightAndDayEventFactory(){}	
	public EventData create(EventData eventData){ return new NightAndDayEventData(eventData); }
	public String getName(){ return "NightAndDayEventFactory"; }
}
