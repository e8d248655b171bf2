/*
 * Subscribes a named native client to publisher/event pairs and hands delivered events back as
 * Java objects. The static block loads the native library and runs _classInit before any instance
 * exists. Each constructor then calls _init with the name, and finalize calls _release. listen
 * registers interest using the settings of an EventConfiguration, and getInfo queries a registered
 * event through output holders. waitEvent and checkEvent fetch a native handle that the shared
 * typed-event controller turns into an EventData.
 */
package com.teldefen.tools.events;

import com.teldefen.tools.events.types.TypedEventController_impl;
import com.teldefen.tools.std.BoolRef;
import com.teldefen.tools.std.BuffRef;
import com.teldefen.tools.std.IntRef;

import java.security.AccessController;
import java.security.PrivilegedActionException;
import java.security.PrivilegedExceptionAction;

public class Subscriber {
    private int _cref;
    private final String _name;
	private final TypedEventController_impl _typedEventController_impl;
	{
		// The instance initializer runs before the constructor body, so every Subscriber holds the
		// controller returned by getInstance.
		_typedEventController_impl = TypedEventController_impl.getInstance();
	}

    static {
        try {
			// Only checked exceptions come back wrapped in PrivilegedActionException. An
			// UnsatisfiedLinkError from loadLibrary is unchecked, so it passes through
			// doPrivileged and fails class initialization.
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
        // This call has to follow the library load because _classInit is itself a native method.
        _classInit();
    }

    private static native void _classInit();
    public Subscriber(String name) {
        _name = name;
        _cref = 0;
        _init(name);
    }
	public String getName() {
		return _name;
	}
    private native void _init(String name);
    private native void _release();

	@Override
    protected void finalize() throws Throwable {
        _release();
        super.finalize();
    }

	public EventID listen(EventInfo info, EventConfiguration config) {
		return listen(info.getPublisher(), info.getEvent(), config);
	}

	public EventID listen(String publisher, String event, EventConfiguration config) {
		EventID result;
		// A null config falls back to the shared DEFAULT_CONFIG instance, and a null filter is
		// sent to the native as 0.
		if (config==null) { config = DEFAULT_CONFIG; }
		result = _listen(publisher, event,
            (config.getFilter()==null) ? 0 : config.getFilter().getRef(),
            config.getTarget(),
			config.getOldEventCount(),
			config.getPriority().value(),
			config.getFifoSize());

		// Only event names ending in EventType get a type tag: "AudioPlayEventType" sets the type,
		// while "status" leaves it unset.
		if (result != null && event != null && event.endsWith("EventType"))
			result.setType(event);

	    return result;
    }

	private native EventID _listen(String publisher, String event, int eventFilter, String target, int old_event_count, int priority, int fifo_size);

	public EventDataInfo getInfo(EventID id) {
		if (id==null) { return null; }
		IntRef typeid = new IntRef(0);
		BuffRef publisher = new BuffRef(128);
		BuffRef event = new BuffRef(128);
		BuffRef type = new BuffRef(128);
		IntRef maxsize = new IntRef(0);
		IntRef count = new IntRef(0);
		BoolRef islocalonly = new BoolRef(false);
		// The native fills the three 128-size buffers and the holders. A negative return means no
		// info was found, and the method then returns null.
		int result =_getInfo(id.getPublisher(), id.getEvent(), publisher, event, type, maxsize, count, islocalonly, typeid);
		if (result < 0) { return null; }
		return new EventDataInfo(event.toString(), publisher.toString(), type.toString(), id, typeid.value, maxsize.value, count.value, islocalonly.value);
	}

	private native int _getInfo(short publisher, short event, BuffRef publisherOut, BuffRef eventOut, BuffRef typeOut, IntRef maxsize, IntRef count, BoolRef islocalonly, IntRef typeid);

	public void unsubscribe(String publisher, String event) {
		unsubscribe(publisher, event,null);
	}
	public native void unsubscribe(String publisher, String event, String target);

	public EventData waitEvent(IntRef remaining, IntRef missed) {
		return waitEvent(remaining, missed, 0);
	}

	public EventData waitEvent(IntRef remaining, IntRef missed, int timeout) {
		// The native handle is passed straight to the shared controller, which builds the
		// EventData.
		int cref = _waitEvent(remaining, missed, timeout);
		return _typedEventController_impl.getTypedEvent(cref);
	}
	private native int _waitEvent(IntRef remaining, IntRef missed, int timeout);

	public EventData checkEvent(IntRef remaining, IntRef missed) {
		int cref = _checkEvent(remaining, missed);
		return _typedEventController_impl.getTypedEvent(cref);
	}
	private native int _checkEvent(IntRef remaining, IntRef missed);

	private static final EventConfiguration DEFAULT_CONFIG = new EventConfiguration();

}
