package com.teldefen.drivers.modem;

import com.teldefen.tools.events.EventFactory;
import com.teldefen.tools.events.EventInfo;

/**
 * Fixed description of the Hfk event: empty type, the modem package as publisher, HfkEventFactory
 * for its data.
 */
public class HfkEventInfo implements EventInfo
{
	/**
	 * @return the event name without the location.
   */
	public String getEvent()
	{
		return "HfkEvent";
	}
	
	/**
	 * @return the event's type
   */
	public String getType()
	{
		return "";
	}
	
	/**
	 * @return the event's publisher component.
   */
	public String getPublisher()
	{
		return "com.teldefen.drivers.modem";
	}
	
	/**
	 * @return the event factory.
   */
	public EventFactory getFactory()
	{
		return HfkEventFactory.INSTANCE;
	}
}
