/*
 * Singleton TrackingParser whose building, encoding and ack parsing are all native methods. When
 * the class is initialized, it loads the native library inside a privileged action, calls the
 * native static init, and only then creates the instance. ackDefault returns true, unlike the JSON
 * parser.
 */
package com.teldefen.services.dataEmitter;

import com.teldefen.tools.std.BuffRef;

import java.security.AccessController;
import java.security.PrivilegedActionException;
import java.security.PrivilegedExceptionAction;

/**
 * The Class MDI21TrackingParser.
 */
class MDI21TrackingParser extends TrackingParser {
	/**
	 * Instance of the singleton MDI21TrackingParser
	 */
	private static final MDI21TrackingParser _instance;
	static {
		try {
			// The library has to be loaded before any native method, including init, can be
			// linked.
			AccessController.doPrivileged(new PrivilegedExceptionAction<Object>() {
				@Override
				public Object run() throws SecurityException, UnsatisfiedLinkError {
					System.loadLibrary("mdi_dataEmitter_natives");
					return null;
				}
			});
		} catch (final PrivilegedActionException e) {
			// A checked failure from the privileged action is only printed, and class
			// initialization then goes on to init().
			e.getException().printStackTrace();
		}
		// Native setup runs once per class load, before the singleton exists.
		MDI21TrackingParser.init();
		_instance = new MDI21TrackingParser();
	}

	/**
	 * Gets the single instance of MDI21TrackingParser.
	 * 
	 * @return single instance of MDI21TrackingParser
	 */
	public static MDI21TrackingParser getInstance() {
		return _instance;
	}

	private MDI21TrackingParser() {
	}

	/**
	 * Init.
	 */
	private static native void init();

	/* see TrackingParser.ackDefault */
	@Override
	public boolean ackDefault() {
		return true;
	}

	@Override
	public native int createTrackingData(int groupid, int tmpid, int wantAck);

	@Override
	public native int createTrackingDataItem(int mode, int latitude, int longitude, long timestamp);

	@Override
	public native int addTrackingEventData(boolean dict, int fieldId, BuffRef content);

	@Override
	public native int encodeTrackingData(BuffRef buff);

	@Override
	public native TrackingAck getTrackingAck(BuffRef jbuff);

	@Override
	public native TrackingReconfigure[] getTrackingReconfigure(BuffRef jbuff);
}
