/*
 * Typed view of a generic EventData for the channel-ready event. The constructor copies the
 * channel, name, status and component values out by key, and info() returns one shared
 * MessageChannelReadyEventInfo.
 */
package com.teldefen.services.messageGate;

import com.teldefen.tools.events.EventData;
import com.teldefen.tools.events.EventInfo;
import com.teldefen.tools.std.BuffRef;

/**
 * MessageChannelReadyEvent
 * 
 * channel ready event
 *
 */
public class MessageChannelReadyEventData extends EventData {
	/** Data fields. */

	/**
	 * channel
	 */
	public int channel;

	/**
	 * name
	 */
	public BuffRef name;

	/**
	 * status
	 */
	public int status;

	/**
	 * component
	 */
	public BuffRef component;

	/** Event info. */
	private static final MessageChannelReadyEventInfo _info = new MessageChannelReadyEventInfo();
	

	/**
	 * Constructor.
	 */
	public MessageChannelReadyEventData(EventData eventData) {
		super(eventData);
		// These keys match the field names signed in MessageChannelReadyEvent.getSignature.
		channel = getIntValue("channel");
name = getBuffValue("name");
status = getIntValue("status");
component = getBuffValue("component");
	}

	/**
	 * Get the event info.
	 */
	public static EventInfo info() {
		return _info;
	}

}
