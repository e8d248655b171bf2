/*
 * DataProtocol that sends each buffer as one datagram to the configured url and port. It opens a
 * DatagramConnection on demand and reopens it after an IO error. _firstSend is reset on every new
 * connection and cleared after the first successful send, which state reports as NEW_CONNEXION or
 * CONNEXION_READY. Unlike the TCP version, state does not look at the modem. connect and
 * disconnect are synchronized, while send and state are not.
 */
package com.teldefen.services.dataEmitter;

import com.teldefen.tools.dbg.Debug;
import com.teldefen.tools.std.BuffRef;

import java.io.IOException;

import javax.microedition.io.Connector;
import javax.microedition.io.Datagram;
import javax.microedition.io.DatagramConnection;

/**
 * The Class UDPDataProtocol.
 */
class UDPDataProtocol implements DataProtocol {
	private Component _cpn = Component.getInstance();
	private Debug _dbg = _cpn.getDebug();

	private boolean _firstSend = true;
	private Datagram _datagram = null;
	private DatagramConnection _dc = null;

	private boolean _connected = false;
	/**
	 * Built once when the object is created, so later changes to url or port are not seen by this
	 * instance.
	 */
	private String _connectStr = "datagram://" + _cpn.param_url() + ":" + _cpn.param_port();

	public void start() {
	}

	public void shutdown() {
	}

	private synchronized void disconnect() {
		_dbg.warn("UDPDataProtocol:disconnect: disconnect");
		try {
			if (_dc != null) {
				_dc.close();
			}
		} catch (final IOException e) {
			_dbg.error("UDPDataProtocol:disconnect: Unable to close socket: " + e);
		}
		_dc = null;
		_connected = false;
	}

	private synchronized boolean connect() {
		if (_connected) {
			return true;
		}
		// Closes any stale connection before opening a new one.
		disconnect();
		// Marks the new connection as not yet used for sending.
		_firstSend = true;
		try {
			_dbg.print("Connect to " + _connectStr);
			_dc = (DatagramConnection) Connector.open(_connectStr);
			_connected = true;
		} catch (final IOException e) {
			_dbg.warn(
					"UDPDataProtocol:connect: Unable to open socket to " + _cpn.param_url() + ":" + _cpn.param_port()
							+ " " + e);
			// Leaves _dc null and _connected false after a failed open.
			disconnect();
		}
		return _connected;
	}

	/* see DataProtocol.send */
	@Override
	public int send(BuffRef data, int[] fieldid) {
		if (!connect()) {
			return -1;
		}
		_dbg.print("UDPDataProtocol:Sending new data (" + data.getSize() + ")");
		try {
			// When _dc is null, nothing is sent, but 0 is still returned and _firstSend is
			// unchanged.
			if (_dc != null) {
				// A new datagram wraps exactly getSize bytes of the buffer for each send.
				_datagram = _dc.newDatagram(data.getBytes(), data.getSize());
				_dc.send(_datagram);
				_firstSend = false;
			} else {
				_dbg.print("UDPDataProtocol:DatagramConnector is null");
			}
			return 0;
		} catch (final IOException e) {
			_dbg.warn("UDPDataProtocol:send: unable to send data: " + e);
			// Drops the connection so the next send or state call reopens it.
			disconnect();
			return -1;
		}

	}

	/* see DataProtocol.state */
	@Override
	public ProtocolState state() {
		// Calling state can open the connection as a side effect.
		if (!connect()) {
			return ProtocolState.NO_CONNEXION;
		}
		return _firstSend ? ProtocolState.NEW_CONNEXION : ProtocolState.CONNEXION_READY;
	}

	/* see DataProtocol.close */
	@Override
	public void close() {
		disconnect();
	}
}
