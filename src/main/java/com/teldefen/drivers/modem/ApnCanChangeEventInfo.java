/*
 * Describes "ApnCanChangeEvent", published under the modem package name, and names
 * ApnCanChangeEventFactory.INSTANCE as the builder of its typed data.
 */
package com.teldefen.drivers.modem;

import com.teldefen.tools.events.EventFactory;
import com.teldefen.tools.events.EventInfo;

public class ApnCanChangeEventInfo implements EventInfo
{
	
	public String getEvent()
	{
		return "ApnCanChangeEvent";
	}
	
	public String getType()
	{
		return "";
	}
	
	public String getPublisher()
	{
		return "com.teldefen.drivers.modem";
	}
	
	public EventFactory getFactory()
	{
		return ApnCanChangeEventFactory.INSTANCE;
	}
	
}
