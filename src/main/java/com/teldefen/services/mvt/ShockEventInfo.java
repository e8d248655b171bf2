/*
 * Describes the shock event by its name, an empty type and the mvt package as publisher, plus its
 * singleton factory; the mvt Component registers it with EventStore on start.
 */
package com.teldefen.services.mvt;

import com.teldefen.tools.events.EventFactory;
import com.teldefen.tools.events.EventInfo;

public class ShockEventInfo implements EventInfo
{

	@Override
	public String getEvent()
	{
		return "ShockEvent";
	}

	@Override
	public String getType()
	{
		return "";
	}

	@Override
	public String getPublisher()
	{
		return "com.teldefen.services.mvt";
	}

	@Override
	public EventFactory getFactory()
	{
		return ShockEventFactory.INSTANCE;
	}

}
