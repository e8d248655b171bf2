/*
 * Stateless singleton factory that wraps generic EventData as SubscriberRegisterEventData; it is
 * reached through SubscriberRegisterEventInfo.getFactory.
 */
package com.teldefen.tools.messageBroker;

import com.teldefen.tools.events.EventData;
import com.teldefen.tools.events.EventFactory;

public class SubscriberRegisterEventFactory implements EventFactory {
	/**
	 * Private constructor, so INSTANCE is the only factory.
	 */
	private SubscriberRegisterEventFactory() {}
	public static final SubscriberRegisterEventFactory INSTANCE = new SubscriberRegisterEventFactory();

	@Override public EventData create(EventData data) {
		return new SubscriberRegisterEventData(data);
	}

	@Override public String getName() {
		return "SubscriberRegisterEventFactory";
	}

}
