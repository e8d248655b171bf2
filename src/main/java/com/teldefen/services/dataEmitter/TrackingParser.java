package com.teldefen.services.dataEmitter;

import com.teldefen.tools.std.BuffRef;

/**
 * The Class TrackingParser.
 * 
 */
abstract class TrackingParser {
	/**
	 * Gets a tracking parser
	 * 
	 * @return the tracking parser singleton
	 */
	public static TrackingParser getTrackingParser() {
		// Follows the same parameter as IBinaryGate: the native encoder with the binary gate, JSON
		// otherwise. Both are singletons, so every caller shares one encoder.
		if (Component.getInstance().param_useBinaryGate()) {
			return MDI21TrackingParser.getInstance();
		}
		return JSONTrackingParser.getInstance();
	}

	/**
	 * Creates a new tracking data.
	 * 
	 * @param groupid the groupid
	 * @param tmpid   the tmpid
	 * @param wantAck the want ack
	 * @return the int
	 */
	public abstract int createTrackingData(int groupid, int tmpid, int wantAck);

	/**
	 * Adds a tracking data item.
	 * 
	 * @param mode      the mode
	 * @param latitude  the latitude
	 * @param longitude the longitude
	 * @param timestamp the timestamp
	 * @return the int
	 */
	public abstract int createTrackingDataItem(int mode, int latitude, int longitude, long timestamp);

	/**
	 * Adds a tracking event.
	 * 
	 * @param eventIsDictionary the event is dictionary
	 * @param eventId           the event id
	 * @param content           the content
	 * @return the int
	 */
	public abstract int addTrackingEventData(boolean eventIsDictionary, int eventId, BuffRef content);

	/**
	 * Ends a tracking data and encode it.
	 * 
	 * @param buff the buff
	 * @return the int
	 */
	public abstract int encodeTrackingData(BuffRef buff);

	/**
	 * Gets the a tracking ack.
	 * 
	 * @param jbuff the jbuff
	 * @return the tracking ack
	 */
	public abstract TrackingAck getTrackingAck(BuffRef jbuff);

	/**
	 * Gets the tracking reconfigure.
	 * 
	 * @param jbuff the jbuff
	 * @return the tracking reconfigure
	 */
	public abstract TrackingReconfigure[] getTrackingReconfigure(BuffRef jbuff);

	/**
	 * Use ACK by default
	 * 
	 */
	public abstract boolean ackDefault();
}
