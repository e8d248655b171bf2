package com.teldefen.tools.events;

import com.teldefen.tools.std.MDKey;

/**
 * A filter on a subscription, kept by the event service: an event passes when each named field
 * holds one of the values put for it.
 */
public class EventFilter {
	private final int _ref;

	public EventFilter() {
		// The filter itself is held by the native side; this object keeps only its reference.
		_ref = _create();
	}

	public int getRef() {
		return _ref;
	}

	public EventFilter put(String field, int value) {
		return put(field, new int[] { value });
	}

	public EventFilter put(String field, int[] values) {
		// Ints are widened to long because the native put takes numbers as long[].
		long[] numbers = new long[values.length];
		for (int i = 0; i < values.length; i++)
			numbers[i] = values[i];
		// Only one of numbers and texts is non-null on each call.
		_put(_ref, field, numbers, null);
		return this;
	}

	public EventFilter put(String field, String value) {
		_put(_ref, field, null, new String[] { value });
		return this;
	}

	public EventFilter put(String field, MDKey value) {
		return put(field, new MDKey[] { value });
	}

	public EventFilter put(String field, MDKey[] values) {
		String[] uris = new String[values.length];
		for (int i = 0; i < values.length; i++)
			uris[i] = values[i] == null ? null : values[i].getURI();
		_put(_ref, field, null, uris);
		return this;
	}

	private static native int _create();

	private static native void _put(int ref, String field, long[] numbers, String[] texts);
}
