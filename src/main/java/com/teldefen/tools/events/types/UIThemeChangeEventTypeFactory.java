/*
 * Singleton factory, reachable only through INSTANCE because the constructor is private, whose
 * create wraps an EventData as a UIThemeChangeEventType and whose getName returns a constant
 * label.
 */
package com.teldefen.tools.events.types;

import com.teldefen.tools.events.EventData;
import com.teldefen.tools.events.EventFactory;

public class UIThemeChangeEventTypeFactory implements EventFactory
{
	public final static UIThemeChangeEventTypeFactory INSTANCE = new UIThemeChangeEventTypeFactory();

	private UIThemeChangeEventTypeFactory()
	{}

	public EventData create(EventData ed)
	{
		return new UIThemeChangeEventType(ed);
	}

	public String getName()
	{
		return "UIThemeChangeEventTypeFactory";
	}
}
