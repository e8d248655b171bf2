/*
 * Routes events from one Subscriber to listeners on a daemon thread. The listen overloads
 * subscribe through the Subscriber, and most of them also record the EventInfo under a
 * "publisher/event" key so run can later find the factory that builds the typed event.
 * registerListener attaches listeners to the EventID that listen returned. run blocks in
 * waitEvent, looks up listeners by the exact id and then by an id with 0 in place of the
 * publisher, builds the typed data and calls each listener in turn. Listener lists are
 * CopyOnWriteArrayList, so registering or removing while run iterates works on a snapshot.
 */
package com.teldefen.tools.events;

import com.teldefen.tools.std.IntRef;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A thread over a subscription: each event received is turned into its typed class by the factory
 * of its EventInfo and handed to the listeners registered for its id.
 */
public class EventDispatcher extends Thread {
	private final Subscriber _subscriber;
	private final Map<String, EventInfo> _infos = new ConcurrentHashMap<String, EventInfo>();
	private final Map<EventID, List<EventListener>> _listeners = new ConcurrentHashMap<EventID, List<EventListener>>();

	public EventDispatcher(String name) {
		super(name);
		// Daemon, so the endless loop in run does not keep the JVM alive.
		setDaemon(true);
		_subscriber = new Subscriber(name);
	}

	public EventID listen(EventInfo info, EventFilter filter) {
		return listen(new EventConfiguration(null, 0, filter), info);
	}

	public EventID listen(EventInfo info, EventFilter filter, String target, int oldEventCount) {
		return listen(new EventConfiguration(target, oldEventCount, filter), info);
	}

	public EventID listen(EventConfiguration config, EventInfo info) {
		// Uses the same "publisher/event" key form that run builds from received data; a second
		// info for the same pair replaces the first.
		_infos.put(info.getPublisher() + '/' + info.getEvent(), info);
		return _subscriber.listen(info, config);
	}

	public EventID listen(String publisher, String event, EventFilter filter) {
		// Records no EventInfo, so run falls back to EventStore for the factory.
		return _subscriber.listen(publisher, event, new EventConfiguration(null, 0, filter));
	}

	public boolean registerListener(EventListener listener, EventID id) {
		if (listener == null || id == null)
			return false;
		List<EventListener> list = _listeners.computeIfAbsent(id, k -> new CopyOnWriteArrayList<EventListener>());
		// Registering the same listener twice for one id is ignored, so it is not called twice per
		// event.
		if (!list.contains(listener))
			list.add(listener);
		return true;
	}

	public boolean registerListener(EventListener listener, EventID[] ids) {
		boolean result = ids != null;
		// Stops at the first null array or failing id; ids already registered stay registered.
		for (int i = 0; result && i < ids.length; i++)
			result = registerListener(listener, ids[i]);
		return result;
	}

	public void unregisterListener(EventListener listener, EventID id) {
		List<EventListener> list = id == null ? null : _listeners.get(id);
		if (list != null)
			list.remove(listener);
	}

	public boolean startProcess() {
		start();
		return true;
	}

	@Override
	public void run() {
		// Filled by each waitEvent call; their values go to every listener of that event.
		IntRef remaining = new IntRef();
		IntRef missed = new IntRef();
		while (true) {
			EventData data = _subscriber.waitEvent(remaining, missed);
			if (data == null || data.getID() == null)
				continue;
			List<EventListener> list = _listeners.get(data.getID());
			if (list == null) // listened to with no publisher
				list = _listeners.get(new EventID((short) 0, data.getID().getEvent()));
			if (list == null)
				continue;
			EventInfo info = _infos.get(data._publisher + '/' + data._eventName);
			if (info == null)
				info = EventStore.getInstance().get(data._publisher, data._eventName);
			// Without an info or a factory, the raw EventData is delivered unchanged.
			EventData typed = info == null || info.getFactory() == null ? data : info.getFactory().create(data);
			for (EventListener listener : list) {
				try {
					listener.dispatchEvent(typed, remaining.value, missed.value);
				} catch (Throwable t) {
					t.printStackTrace();
				}
			}
		}
	}
}
