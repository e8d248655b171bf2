/*
 * Describes the SubscriberRegisterEvent: its name, an empty type, the broker package as publisher,
 * and the factory that builds its typed data.
 */
package com.teldefen.tools.messageBroker;

import com.teldefen.tools.events.EventFactory;
import com.teldefen.tools.events.EventInfo;

public class SubscriberRegisterEventInfo implements EventInfo {

	public String getEvent() { return "SubscriberRegisterEvent"; }
	public String getType() { return ""; }
	public String getPublisher() { return "com.teldefen.tools.messageBroker"; }
	public EventFactory getFactory() { return SubscriberRegisterEventFactory.INSTANCE; }
}
