/*
 * Immutable record of what the event service reports for an event type: its names, numeric id and
 * typeid, maximum size, a count, and whether it stays local.
 */
package com.teldefen.tools.events;

/**
 * What the event service knows of an event type (see Subscriber.getInfo).
 */
public class EventDataInfo {
	public final String event;
	public final String publisher;
	public final String type;
	public final EventID id;
	public final int typeid;
	public final int maxsize;
	public final int count;
	public final boolean islocalonly;

	public EventDataInfo(String event, String publisher, String type, EventID id, int typeid, int maxsize, int count, boolean islocalonly) {
		this.event = event;
		this.publisher = publisher;
		this.type = type;
		this.id = id;
		this.typeid = typeid;
		this.maxsize = maxsize;
		this.count = count;
		this.islocalonly = islocalonly;
	}
}
