/*
 * DataProtocol over a TCP stream to the configured url and port, opened on demand by send and
 * state. connect reuses an open stream; otherwise it resets _firstSend and opens a new TCPStream.
 * A write failure closes the stream, so the next call reconnects. state reports NO_CONNEXION when
 * the modem's PPP link is down or connect fails, NEW_CONNEXION until the first successful write
 * after a connect, and CONNEXION_READY after that. The public methods other than close, plus
 * connect and disconnect, synchronize on the instance.
 */
package com.teldefen.services.dataEmitter;

import com.teldefen.drivers.modem.Modem;
import com.teldefen.tools.dbg.Debug;
import com.teldefen.tools.net.TCPStream;
import com.teldefen.tools.std.BuffRef;
import com.teldefen.tools.xcom.ComException;

import java.io.IOException;

/**
 * The Class TCPDataProtocol.
 */
class TCPDataProtocol implements DataProtocol {
	private Component _cpn = Component.getInstance();
	private Debug _dbg = _cpn.getDebug();

	/**
	 * Stays true from each new connection until a write succeeds.
	 */
	private boolean _firstSend = true;
	private TCPStream _tcpStream = null;
	/**
	 * May be null, in which case state skips the PPP check.
	 */
	private Modem _modem = _cpn.getModem();

	private boolean _connected = false;

	private synchronized void disconnect() {
		_dbg.warn("TCPDataProtocol:disconnect: disconnect");
		try {
			if (_tcpStream != null) {
				_tcpStream.close();
			}
		} catch (final Exception e) {
			_dbg.error("TCPDataProtocol:disconnect: Unable to close socket: " + e);
		}
		_tcpStream = null;
		_connected = false;
	}

	private synchronized boolean connect() {
		if (_connected) {
			return true;
		}
		disconnect();
		// Each new connection counts as new until data has been written on it.
		_firstSend = true;
		try {
			_tcpStream = new TCPStream(_cpn.param_url(), _cpn.param_port());
			_connected = true;
		} catch (final Exception e) {
			_dbg.warn(
					"TCPDataProtocol:connect: Unable to open socket to " + _cpn.param_url() + ":" + _cpn.param_port()
							+ " " + e);
			// Clears the half-open state and leaves _connected false.
			disconnect();
		}
		return _connected;
	}

	/* see DataProtocol.send */
	@Override
	public synchronized int send(BuffRef data, int[] fieldid) {
		if (!connect()) {
			return -1;
		}
		_dbg.print("TCPDataProtocol:Sending new data");
		try {
			_tcpStream.write(data.getBytes(), data.getSize());
			// Cleared only after a full write, so a failed write leaves the state at NEW_CONNEXION
			// after reconnecting.
			_firstSend = false;
			return 0;
		} catch (final IOException e) {
			_dbg.warn("TCPDataProtocol:send: unable to send data: " + e);
			disconnect();
			return -1;
		}
	}

	/* see DataProtocol.state */
	@Override
	public synchronized ProtocolState state() {
		try {
			// A ComException from the modem is treated like a lost link.
			if (_modem != null && !_modem.isPPPConnected()) {
				return ProtocolState.NO_CONNEXION;
			}
		} catch (final ComException ce) {
			return ProtocolState.NO_CONNEXION;
		}
		// Calling state can open the socket as a side effect.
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
