package com.teldefen.javaImpl.connection.comm;

import java.io.IOException;
import java.io.InputStream;

/**
 * This class implements an input stream for a serial port.
 * @see Connection
 */
final class CommInputStream extends InputStream {

	// --------------------- ATTRIBUTES

	private Connection _connection;

	// --------------------- CONSTRUCTORS

	public CommInputStream(Connection connection) {
		// Every stream method forwards to this connection; the stream keeps no state of its own.
		_connection = connection;
	}

	// --------------------- INPUT STREAM METHODS

	/** Returns the number of bytes available on the serial port.
	* @return The number of bytes available or 0 if the connection is not open
	* @throws IOException If an error occurred during the communication
	* @see java.io.InputStream#available()
	*/
	public synchronized int available() throws IOException {
		// Gives 0 rather than an error while the connection is closed, and does not check for read
		// mode.
		return _connection.available();
	}

	/** Closes the connection input stream.
	* @throws IOException If a problem occurred during the connection closing
	* @see java.io.InputStream#close()
	*/
	public synchronized void close() throws IOException {
		// Only marks the input stream closed; the serial port itself closes once the output stream
		// is closed too.
		_connection.closeStream(true);
	}

	/** Reads the next byte of data from the connection input stream.
	* @return The next byte of data from the open connection
	* @throws IOException If a problem occurred during the data reading
	* @see java.io.InputStream#read()
	*/
	public synchronized int read() throws IOException {
		// Yields 0 to 255, or -1 when a timeout passes and timeout exceptions are not enabled.
		return _connection.read();
	}

	/** Reads up to len bytes of data from the connection input stream.
	* @param b The destination byte array
	* @param off The start offset in the byte array
	* @param len The length to read
	* @return The total number of bytes read into the buffer
	* @throws IOException If the connection is not open or the stream has been closed
	* @throws NullPointerException If the destination byte array is equal to 'null'
	* @throws IndexOutOfBoundsException If off and len are outside the bounds of the byte array
	* @see java.io.InputStream#read(byte[], int, int)
	*/
	public synchronized int read(byte[] b,int off,int len) throws IOException {
		// Never returns -1; 0 means no byte arrived, either in non-blocking mode or after a
		// timeout.
		return _connection.read(b,off,len);
	}
}
