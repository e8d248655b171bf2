package com.teldefen.tools.events;

import com.teldefen.tools.std.BuffRef;

import java.security.AccessController;
import java.security.PrivilegedActionException;
import java.security.PrivilegedExceptionAction;

/**
 * An event type that a component publishes: subclasses pack their values into _packed and
 * trigger() them under their Publisher.
 */
public abstract class Event {

	static {
		// Runs the load with this class's own permissions rather than those of the code that first
		// touches Event.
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

	protected final EventPacker _packed = new EventPacker();
	protected final BuffRef _signature;

	private final String _name;
	private final String _type;
	private final Publisher _publisher;
	private final int _history;
	private final boolean _localOnly;
	/**
	 * -1 is passed unchanged to the native trigger; no limit is applied on the Java side.
	 */
	private int _maxReceivers = -1;
	/**
	 * Count from the last successful trigger; a negative result leaves it unchanged.
	 */
	private int _receivers = 0;

	/**
	 * @param name the event name
	 * @param type the event type ("" for a plain event)
	 * @param publisher who publishes it
	 * @param signatureSize the size of the signature
	 * @param history how many of the last events are kept for late subscribers
	 * @param maxDataSize the maximum size of the packed data
	 * @param localOnly whether the event stays on this box
	 */
	protected Event(String name, String type, Publisher publisher, int signatureSize, int history, int maxDataSize, boolean localOnly) {
		_name = name;
		_type = type;
		_publisher = publisher;
		_history = history;
		_localOnly = localOnly;
		_signature = new BuffRef(signatureSize);
	}

	public abstract void checkFields() throws IncompatibleEventVersionException;

	public abstract BuffRef getSignature();

	/**
	 * Publishes the packed data.
	 * @return the number of receivers, or a negative value on error
	 */
	public int trigger() {
		// Called before the signature bytes are read, so whatever it packs is included; its return
		// value is not used.
		getSignature();
		int result = _trigger(_publisher.getName(), _name, _type, _packed.getSignatureBytes(), _packed.getData(), _history, _maxReceivers, _localOnly);
		if (result >= 0)
			_receivers = result;
		return result;
	}

	private native int _trigger(String publisher, String name, String type, byte[] signature, byte[] data, int history, int maxReceivers, boolean localOnly);

	public void setMaxReceivers(int maxReceivers) {
		_maxReceivers = maxReceivers;
	}

	public int getMaxReceivers() {
		return _maxReceivers;
	}

	public int getReceivers() {
		return _receivers;
	}
}
