/*
 * Stateless singleton that turns generic event data into ScreenStateChangedEventData. The info
 * class hands out INSTANCE, and getName returns a fixed label.
 */
package com.teldefen.drivers.screen;

import com.teldefen.tools.events.EventData;
import com.teldefen.tools.events.EventFactory;

public class ScreenStateChangedEventFactory implements EventFactory {

	public final static ScreenStateChangedEventFactory INSTANCE = new ScreenStateChangedEventFactory();

	private ScreenStateChangedEventFactory() {
	}

	@Override
	public EventData create(EventData eventData) {
		return new ScreenStateChangedEventData(eventData);
	}

	@Override
	public String getName() {
		return "ScreenStateChangedEventFactory"; //$NON-NLS-1$
	}

}
