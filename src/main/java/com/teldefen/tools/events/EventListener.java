package com.teldefen.tools.events;

/**
 * Receives the events of an EventDispatcher.
 */
public interface EventListener {

	/**
	 * @param data the typed event
	 * @param remaining number of events still waiting in the queue
	 * @param missed number of events lost because the queue was full
	 */
	public void dispatchEvent(EventData data, int remaining, int missed);
}
