/*
 * Singleton factory whose create wraps any EventData in a new UIMesuringUnitsChangeEventType. The
 * private constructor makes INSTANCE the only object, and getName returns a fixed label.
 */
package com.teldefen.tools.events.types;

import com.teldefen.tools.events.EventData;
import com.teldefen.tools.events.EventFactory;

public class UIMesuringUnitsChangeEventTypeFactory implements EventFactory
{
	public final static UIMesuringUnitsChangeEventTypeFactory INSTANCE = new UIMesuringUnitsChangeEventTypeFactory();

	private UIMesuringUnitsChangeEventTypeFactory()
	{}

	public EventData create(EventData ed)
	{
		return new UIMesuringUnitsChangeEventType(ed);
	}

	public String getName()
	{
		return "UIMesuringUnitsChangeEventTypeFactory";
	}
}
