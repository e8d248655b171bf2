package com.teldefen.tools.events;

/**
 * How a subscription is made: its filter, its target, how many past events it asks for,
 * its priority and the size of its queue.
 */
public class EventConfiguration {

	/**
	 * Only NORMAL exists, so value() is always 0.
	 */
	public enum Priority {
		NORMAL;

		public int value() {
			return ordinal();
		}
	}

	private String _target;
	private int _oldEventCount;
	private EventFilter _filter;

	/**
	 * Leaves target and filter null and oldEventCount 0.
	 */
	public EventConfiguration() {
	}

	public EventConfiguration(String target, int oldEventCount, EventFilter filter) {
		_target = target;
		_oldEventCount = oldEventCount;
		_filter = filter;
	}

	public EventFilter getFilter() {
		return _filter;
	}

	public void setFilter(EventFilter filter) {
		_filter = filter;
	}

	public String getTarget() {
		return _target;
	}

	public int getOldEventCount() {
		return _oldEventCount;
	}

	public void setOldEventCount(int oldEventCount) {
		_oldEventCount = oldEventCount;
	}

	public Priority getPriority() {
		return Priority.NORMAL;
	}

	/**
	 * Always 0; this class offers no way to set a queue size.
	 */
	public int getFifoSize() {
		return 0;
	}
}
