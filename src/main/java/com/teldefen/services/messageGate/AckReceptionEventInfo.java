/*
 * Describes the acknowledgement-reception event by name and publisher package with an empty type,
 * and returns the singleton factory that decodes its data.
 */
package com.teldefen.services.messageGate;

import com.teldefen.tools.events.EventFactory;
import com.teldefen.tools.events.EventInfo;

public class AckReceptionEventInfo implements EventInfo
{
	@Override public String getEvent()
	{
		return "AckReceptionEvent";
	}
	@Override public String getPublisher()
	{
		return "com.teldefen.services.messageGate";
	}
	@Override public String getType()
	{
		return "";
	}
	@Override public EventFactory getFactory()
	{
		return AckReceptionEventFactory.INSTANCE;
	}
}
