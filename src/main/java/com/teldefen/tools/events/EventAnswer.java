package com.teldefen.tools.events;

/**
 * The answer to a typed event: sent back to its publisher with the event's ticket.
 */
public class EventAnswer {
	protected EventID _id;
	protected int _ticket;
	protected final EventPacker _packed = new EventPacker();

	protected EventAnswer() {
	}

	public int send() {
		// Without an id there is no publisher to answer, so -1 is returned and nothing is sent.
		if (_id == null)
			return -1;
		return _send(_id.getPublisher(), _id.getEvent(), _ticket, _packed.getSignatureBytes(), _packed.getData());
	}

	private native int _send(short publisher, short event, int ticket, byte[] signature, byte[] data);
}
