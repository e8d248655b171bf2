package com.teldefen.tools.net;

import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;

/**
 * A TCP client stream: connects to host:port and writes bytes to it.
 */
public class TCPStream {
	private final Socket _socket;
	private final OutputStream _out;

	/**
	 * The connection is made here, so a host that cannot be reached throws from the constructor.
	 */
	public TCPStream(String host, int port) throws IOException {
		_socket = new Socket(host, port);
		_out = _socket.getOutputStream();
	}

	public void write(byte[] data, int length) throws IOException {
		_out.write(data, 0, length);
		// Flushed after every write, so each block is sent at once.
		_out.flush();
	}

	public void close() throws IOException {
		// Closing the socket also closes its output stream.
		_socket.close();
	}
}
