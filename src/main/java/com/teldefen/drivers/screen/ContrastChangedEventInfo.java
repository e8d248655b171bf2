/*
 * Describes the contrast change event: its event name, an empty type, the screen driver package as
 * publisher, and the factory singleton that builds its typed data.
 */
package com.teldefen.drivers.screen;

import com.teldefen.tools.events.EventFactory;
import com.teldefen.tools.events.EventInfo;

public class ContrastChangedEventInfo implements EventInfo {

	@Override
	public String getEvent() {
		return "ContrastChangedEvent"; //$NON-NLS-1$
	}

	@Override
	public String getType() {
		return ""; //$NON-NLS-1$
	}

	@Override
	public String getPublisher() {
		return "com.teldefen.drivers.screen"; //$NON-NLS-1$
	}

	@Override
	public EventFactory getFactory() {
		return ContrastChangedEventFactory.INSTANCE;
	}

}
