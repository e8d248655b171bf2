/*
 * Stateless singleton that turns generic event data into ContrastChangedEventData. The info class
 * hands out INSTANCE, and getName returns a fixed label.
 */
package com.teldefen.drivers.screen;

import com.teldefen.tools.events.EventData;
import com.teldefen.tools.events.EventFactory;

public class ContrastChangedEventFactory implements EventFactory {

	public final static ContrastChangedEventFactory INSTANCE = new ContrastChangedEventFactory();

	private ContrastChangedEventFactory() {
	}

	@Override
	public EventData create(EventData eventData) {
		return new ContrastChangedEventData(eventData);
	}

	@Override
	public String getName() {
		return "ContrastChangedEventFactory"; //$NON-NLS-1$
	}

}
