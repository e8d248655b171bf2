package com.teldefen.tools.events;

import java.util.concurrent.ConcurrentHashMap;

/**
 * The event types known to this program, with the factory of their typed data.
 */
public class EventStore {
	/**
	 * One store for the whole program; EventDispatcher falls back to it when a subscription stored
	 * no info.
	 */
	private static final EventStore _instance = new EventStore();

	private final ConcurrentHashMap<String, EventInfo> _infos = new ConcurrentHashMap<String, EventInfo>();

	private EventStore() {
	}

	public static EventStore getInstance() {
		return _instance;
	}

	public EventInfo put(EventInfo info) {
		// Replaces any info under the same "publisher/event" key and returns the replaced one, or
		// null.
		return _infos.put(info.getPublisher() + '/' + info.getEvent(), info);
	}

	public EventInfo get(String publisher, String event) {
		return _infos.get(publisher + '/' + event);
	}
}
