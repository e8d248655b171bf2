package com.teldefen.tools.events;

/**
 * Identifies an event type in the event service: its publisher id and its event id.
 */
public class EventID {
	private final short _publisher;
	private final short _event;
	private String _type;

	public EventID(short publisher, short event) {
		_publisher = publisher;
		_event = event;
	}

	public short getPublisher() {
		return _publisher;
	}

	public short getEvent() {
		return _event;
	}

	public void setType(String type) {
		_type = type;
	}

	@Override
	public boolean equals(Object obj) {
		// The type takes no part in identity; only the two ids are compared.
		return obj instanceof EventID && ((EventID) obj)._publisher == _publisher && ((EventID) obj)._event == _event;
	}

	@Override
	public int hashCode() {
		// Publisher in the high 16 bits, event in the low: 2 and 5 give 0x00020005; the mask keeps
		// a negative event from filling the high bits.
		return (_publisher << 16) | (_event & 0xffff);
	}
}
