/*
 * Turns a native event handle into an EventData, upgrading it to a typed subclass when a factory
 * is registered for its type id. The static block loads the same native library that Subscriber
 * loads.
 */
package com.teldefen.tools.events;

import java.security.AccessController;
import java.security.PrivilegedActionException;
import java.security.PrivilegedExceptionAction;
import java.util.HashMap;

public abstract class TypedEventController {

    /**
     * Maps a type id to its factory and is read by getTypedEvent. It starts empty and is
     * protected, so subclasses can reach it.
     */
    protected final HashMap<Integer, EventFactory> _list;
	static {
        try {
			AccessController.doPrivileged(new PrivilegedExceptionAction<Object>() {
                @Override
                public Object run() throws SecurityException, UnsatisfiedLinkError {
                    System.loadLibrary("mdi_events_natives");
                    return null;
                }
            });
        } catch (PrivilegedActionException e) {
			e.getException().printStackTrace();
        }
    }
    protected TypedEventController() { _list = new HashMap<>(); }

	public abstract void load();

    protected native int _getTypedEventId(String signature);
    protected EventData getTypedEvent(int cref) {
        final EventData event;
        EventFactory factory;
        if (cref == 0)
            return null;
        event = new StdEventData(cref);
        // Type id 0, or an id with no factory (for example 7 when only 3 is registered), returns
        // the plain StdEventData.
        if (event.getTypeid() == 0)
            return event;
        factory = _list.get(event.getTypeid());
        if (factory == null)
            return event;
        return factory.create(event);
    }
}
