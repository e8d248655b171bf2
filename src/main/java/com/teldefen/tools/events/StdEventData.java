/*
 * Builds an EventData from a native event reference: it fetches each identity part through native
 * getters and unpacks the signature and data with EventPacker.
 */
package com.teldefen.tools.events;

/**
 * An event as the event service hands it over: read from its native reference.
 */
public class StdEventData extends EventData {

	/**
	 * Every field is read from cref during this call, so the reference must be valid for the whole
	 * constructor.
	 */
	public StdEventData(int cref) {
		super(_getPublisher(cref), _getEventName(cref), new EventID(_getPublisherId(cref), _getEventId(cref)),
			_getTypeid(cref), _getTicket(cref), EventPacker.unpack(_getSignature(cref), _getData(cref)));
	}

	private static native String _getPublisher(int cref);
	private static native String _getEventName(int cref);
	private static native short _getPublisherId(int cref);
	private static native short _getEventId(int cref);
	private static native int _getTypeid(int cref);
	private static native int _getTicket(int cref);
	private static native byte[] _getSignature(int cref);
	private static native byte[] _getData(int cref);
}
