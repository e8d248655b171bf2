/*
 * Stateless singleton that turns generic event data into LuminosityChangedEventData. The info
 * class hands out INSTANCE, and getName returns a fixed label.
 */
package com.teldefen.drivers.screen;

import com.teldefen.tools.events.EventData;
import com.teldefen.tools.events.EventFactory;

public class LuminosityChangedEventFactory implements EventFactory {

	public final static LuminosityChangedEventFactory INSTANCE = new LuminosityChangedEventFactory();

	private LuminosityChangedEventFactory() {
	}

	@Override
	public EventData create(EventData eventData) {
		return new LuminosityChangedEventData(eventData);
	}

	@Override
	public String getName() {
		return "LuminosityChangedEventFactory"; //$NON-NLS-1$
	}

}
