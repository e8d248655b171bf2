/*
 * Typed wrapper for a generic EventData that declares no named values; getFactory points back to
 * the singleton factory that builds this type.
 */
package com.teldefen.tools.events.types;

import com.teldefen.tools.events.EventData;
import com.teldefen.tools.events.EventFactory;

public class UITimeZoneChangeEventType extends EventData
{
	private final static String[] event_sigs =
	{
	};

	public static String[] getSigs()
	{
		return event_sigs;
	}

	public UITimeZoneChangeEventType(EventData ed)
	{
		super(ed);
	}

	@Override
	public EventFactory getFactory()
	{
		return UITimeZoneChangeEventTypeFactory.INSTANCE;
	}
}
