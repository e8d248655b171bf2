/*
 * Singleton factory that builds ShockEventData from generic EventData; ShockEventInfo returns its
 * INSTANCE as the shock event's factory.
 */
package com.teldefen.services.mvt;

import com.teldefen.tools.events.EventData;
import com.teldefen.tools.events.EventFactory;

public class ShockEventFactory implements EventFactory
{
	public static final ShockEventFactory INSTANCE = new ShockEventFactory();

	private ShockEventFactory()
	{
	}

	public EventData create(EventData in)
	{
		return new ShockEventData(in);
	}

	@Override
	public String getName() { return "ShockEventFactory"; }
}
