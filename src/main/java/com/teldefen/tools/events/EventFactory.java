package com.teldefen.tools.events;

/**
 * Turns a received event into its typed EventData.
 */
public interface EventFactory {

	/**
	 * Receives the untyped event; its result is what listeners get.
	 */
	public EventData create(EventData eventData);

	public String getName();
}
