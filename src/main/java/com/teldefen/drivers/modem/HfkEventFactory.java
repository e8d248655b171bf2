package com.teldefen.drivers.modem;

import com.teldefen.tools.events.EventData;
import com.teldefen.tools.events.EventFactory;

/**
 * Stateless singleton; create wraps each incoming event data in a new HfkEventData, never reusing
 * one.
 */
public class HfkEventFactory implements EventFactory
{
	/**
	 * This is the factory's instance
   */
	public static final HfkEventFactory INSTANCE = new HfkEventFactory();
	
	private HfkEventFactory()
	{
		//The factory constructor is private
		//This prevent the user from using it.
	}
	
	/**
	 * @param eventData the event data to wrap.
	 * @return the event data instance created.
   */
	public EventData create(final EventData eventData)
	{
		return new HfkEventData(eventData);
	}
	
	/**
	 * @return the factory's name
   */
	public String getName()
	{
		return "HfkEventFactory";
	}
}
