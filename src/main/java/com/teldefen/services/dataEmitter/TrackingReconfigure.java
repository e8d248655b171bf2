package com.teldefen.services.dataEmitter;

import java.io.Serializable;

/**
 * The Class TrackingReconfigure.
 * 
 * This kind of class is returned by the data server to reconfigure field
 * in the data to be send.
 * 
 */
public final class TrackingReconfigure implements Serializable {
	/**
	 * Id for serialization.
	 */
	private static final long serialVersionUID = 7510095724199319213L;
	
	/**
	 *  The fieldid for the reconfiguration.
	 */
	private FieldId fieldid;

	/**
	 * The server ack for this TrackingReconfigure.
	 */
	private int serverack;

	/* ____________________________________________________________ */
	/* ___ */
	/* ___ Public ___ */
	/* ___ */
	/* ____________________________________________________________ */

	/**
	 * Instantiates a new tracking reconfigure.
	 * 
	 * @param id    the field id
	 * @param dic   the dictionary state
	 * @param ack   the ack
	 */
	protected TrackingReconfigure(int id, boolean dic, int ack) {
		fieldid = new FieldId(id, dic);
		serverack = ack;
	}

	/**
	 * Gets the fieldid for the reconfiguration.
	 * 
	 * @return the field id
	 */
	public FieldId getFieldId() {
		return fieldid;
	}

	/**
	 * Gets the ack.
	 * 
	 * @return the ack
	 */
	public int getAck() {
		return serverack;
	}

	/**
	 * Sets the ack.
	 * 
	 * @param ack the ack
	 */
	public void setAck(int ack) {
		// Changing the ack does not affect equals or hashCode.
		this.serverack = ack;
	}

	/**
	 * Fieldid need to be reconfigure.
	 * 
	 * @param ofieldid the fieldid
	 * @return true, if it true
	 */
	public boolean equals(int ofieldid) {
		// An overload, not an override. It matches only non-dictionary ids, e.g. a dictionary
		// field 7 never equals 7.
		if (fieldid.dictionary()) {
			return false;
		}
		return fieldid.id() == ofieldid;
	}

	/**
	 * Compute ACK.
	 * 
	 * @param wantack the want ack
	 * @return the int
	 */
	public int computeAck(int wantack) {
		// A negative wantack yields the server ack. With server 1, wantack is raised to at least 1
		// (0 gives 1, 3 gives 3). With server 2 or more, wantack is capped (server 3 and wantack 5
		// give 3). Otherwise wantack is kept.
		if (wantack < 0) {
			return serverack;
		}
		if (serverack == 1) {
			// minimal
			if (wantack < 2) {
				return 1;
			}
			return wantack;
		}
		if (serverack >= 2) {
			if (wantack > serverack) {
				return serverack;
			}
		}
		return wantack;
	}

	/* see Object.equals */
	@Override
	public boolean equals(Object obj) {
		// Object.equals is identity, so this only catches the same instance.
		if (super.equals(obj)) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		if (obj instanceof TrackingReconfigure) {
			return fieldid.id() == ((TrackingReconfigure) obj).getFieldId().id()
					&& fieldid.dictionary() == ((TrackingReconfigure) obj).getFieldId().dictionary();
		}
		return false;
	}

	/* see Object.hashCode */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// Only fieldid takes part; serverack is left out, as in equals.
		result = prime * result + (fieldid == null ? 0 : fieldid.hashCode());
		return result;
	}

	@Override
	public String toString() {
		return "TrackingReconfigure : '" + fieldid + "' serverack:'" + serverack + "'";
	}
}
