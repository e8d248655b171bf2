/*
 * Holds a received event's identity (publisher, name, numeric id, typeid, ticket) and its unpacked
 * values by field name. Getters are lenient and fall back to 0, false or null on missing or
 * mistyped fields. Typed subclasses copy a delegate's fields, so they share its value map.
 */
package com.teldefen.tools.events;

import com.teldefen.tools.std.BuffRef;
import com.teldefen.tools.std.MDKey;

import java.util.Collections;
import java.util.Map;

/**
 * A received event: its identity and its values by field name. Typed event classes extend it and
 * read their fields from the delegate they are built from.
 */
public class EventData {
	final String _publisher;
	final String _eventName;
	final EventID _id;
	final int _typeid;
	final int _ticket;
	final Map<String, Object> _values;

	/**
	 * A null delegate gives null names and id, zero typeid and ticket, and an empty immutable map,
	 * so every getter still returns its default.
	 */
	protected EventData(EventData delegate) {
		this(delegate == null ? null : delegate._publisher,
			delegate == null ? null : delegate._eventName,
			delegate == null ? null : delegate._id,
			delegate == null ? 0 : delegate._typeid,
			delegate == null ? 0 : delegate._ticket,
			delegate == null ? Collections.<String, Object>emptyMap() : delegate._values);
	}

	EventData(String publisher, String eventName, EventID id, int typeid, int ticket, Map<String, Object> values) {
		_publisher = publisher;
		_eventName = eventName;
		_id = id;
		_typeid = typeid;
		_ticket = ticket;
		// The map is stored as given, not copied; subclasses built from this instance read the
		// same map.
		_values = values;
	}

	public EventID getID() {
		return _id;
	}

	public int getTicket() {
		return _ticket;
	}

	public int getTypeid() {
		return _typeid;
	}

	public String getEventName() {
		return _eventName;
	}

	public EventFactory getFactory() {
		return null;
	}

	/**
	 * A Boolean maps to 1 or 0, and other Numbers are narrowed with intValue, so Long 4294967297
	 * gives 1; a missing value or any other type gives 0.
	 */
	public int getIntValue(String name) {
		Object value = _values.get(name);
		if (value instanceof Boolean)
			return ((Boolean) value) ? 1 : 0;
		return value instanceof Number ? ((Number) value).intValue() : 0;
	}

	public long getLongValue(String name) {
		Object value = _values.get(name);
		return value instanceof Number ? ((Number) value).longValue() : 0;
	}

	public float getFloatValue(String name) {
		Object value = _values.get(name);
		return value instanceof Number ? ((Number) value).floatValue() : 0;
	}

	/**
	 * Accepts a Boolean, or a Number whose int value is nonzero; Long 4294967296 gives false
	 * because intValue truncates it to 0.
	 */
	public boolean getBooleanValue(String name) {
		Object value = _values.get(name);
		if (value instanceof Boolean)
			return (Boolean) value;
		return value instanceof Number && ((Number) value).intValue() != 0;
	}

	public String getStringValue(String name) {
		Object value = _values.get(name);
		return value instanceof String ? (String) value : null;
	}

	/**
	 * Builds a new BuffRef on each call; null when the field is not a String.
	 */
	public BuffRef getBuffValue(String name) {
		String value = getStringValue(name);
		return value == null ? null : new BuffRef(value);
	}

	public MDKey getMDKeyValue(String name) {
		Object value = _values.get(name);
		return value instanceof MDKey ? (MDKey) value : null;
	}

	public int[] getIntArrayValue(String name) {
		Object value = _values.get(name);
		return value instanceof int[] ? (int[]) value : null;
	}

	public String[] getStringArrayValue(String name) {
		Object value = _values.get(name);
		return value instanceof String[] ? (String[]) value : null;
	}
}
