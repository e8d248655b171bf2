/*
 * Stateless singleton factory that wraps raw event data in DeadReckoningActifEventData; the info
 * class hands out INSTANCE, so every conversion uses the same factory.
 */
package com.teldefen.services.deadReckoning;

import com.teldefen.tools.events.EventData;
import com.teldefen.tools.events.EventFactory;

public class DeadReckoningActifEventFactory implements EventFactory	{

	private DeadReckoningActifEventFactory() {}

	public static final DeadReckoningActifEventFactory INSTANCE=new DeadReckoningActifEventFactory();	
	
	public EventData create(EventData data)	{
		return new DeadReckoningActifEventData(data);
	}
	
	public String getName() {
		return("DeadReckoningActifEventFactory");
	}
}
