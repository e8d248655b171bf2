/*
 * Singleton factory for UITimeZoneChangeEventType: create wraps the given EventData in a new event
 * object and getName returns a constant label. INSTANCE is the only object because the constructor
 * is private.
 */
package com.teldefen.tools.events.types;

import com.teldefen.tools.events.EventData;
import com.teldefen.tools.events.EventFactory;

public class UITimeZoneChangeEventTypeFactory implements EventFactory
{
	public final static UITimeZoneChangeEventTypeFactory INSTANCE = new UITimeZoneChangeEventTypeFactory();

	private UITimeZoneChangeEventTypeFactory()
	{}

	public EventData create(EventData ed)
	{
		return new UITimeZoneChangeEventType(ed);
	}

	public String getName()
	{
		return "UITimeZoneChangeEventTypeFactory";
	}
}
