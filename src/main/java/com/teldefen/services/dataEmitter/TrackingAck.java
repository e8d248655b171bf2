package com.teldefen.services.dataEmitter;

/**
 * The Class TrackingAck.
 * 
 * This kind of class is returned by the GET from the data server for a tracking
 * event ack.
 * 
 */
public final class TrackingAck {
	/**
	 * The field id in bad format, no ACK done.
	 */
	private FieldId badFieldid;
	/**
	 * The transaction number where the ack is requested for.
	 */
	private int tmpid;

	/**
	 * The ACK status for the TrackingAck.
	 * 
	 */
	private int ack;

	/**
	 * Instantiates a new tracking ack.
	 * 
	 * @param ack     the ack
	 * @param tmpid   the tmpid
	 * @param dict    the dict
	 * @param fieldid the fieldid
	 */
	protected TrackingAck(int ack, int tmpid, boolean dict, int fieldid) {

		// A negative id, or id 0 outside the dictionary, means no bad field. For example (0,
		// false) gives null, while (0, true) gives FieldId 0 in the dictionary.
		if (fieldid < 0 || (!dict && fieldid == 0)) {
			badFieldid = null;
		} else {
			badFieldid = new FieldId(fieldid, dict);
		}

		this.tmpid = tmpid;
		this.ack = ack;
	}

	/**
	 * Gets the bad field id.
	 * 
	 * @return the bad field id
	 */
	public FieldId getBadFieldId() {
		return badFieldid;
	}

	/**
	 * Gets the transaction number.
	 * 
	 * @return the transaction number where the ack is requested for.
	 */
	public int getTmpid() {
		return tmpid;
	}

	/**
	 * Gets the ack.
	 * 
	 * @return the ack will be: 0 - no error 1 - cannot paquet treatement >0 - min
	 *         acknowledge to wait for the field
	 */
	public int getAck() {
		return ack;
	}

	@Override
	public String toString() {

		// Ack 0 and 1 print a short form without the field.
		switch (ack) {
		case 0:
			return "TrackingAck : Ack tmpid:'" + tmpid + "'";
		case 1:
			return "TrackingAck : Nack tmpid:'" + tmpid + "'";
		}
		return "TrackingAck : badFieldid:'" + badFieldid + "' tmpid:'" + tmpid + "' ack:'" + ack + "'";
	}
}
