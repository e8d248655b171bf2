package com.teldefen.javaImpl.connection.comm;

import java.io.IOException;
import java.io.OutputStream;

/** 
 * This class implements an output stream for a serial port.
 * @see Connection
 */
final class CommOutputStream extends OutputStream {

// --------------------- ATTRIBUTES

	private Connection _connection;

// --------------------- CONSTRUCTORS

	public CommOutputStream(Connection connection) {
		// Every stream method forwards to this connection; the stream keeps no state of its own.
		_connection = connection;
	}

// --------------------- OUTPUT STREAM METHODS

	/** 
	* Returns the number of bytes available on the serial port.
	* @return The number of bytes available or 0 if the connection is not open
	* @throws IOException If an error occurred during the communication
	*/
	public synchronized int available() throws IOException {
		// This is not an OutputStream method, so only code holding this type can call it. It
		// reports bytes waiting to be read, or 0 while the connection is closed.
		return _connection.available();
	}

	/** Closes the connection output stream.
	* @throws IOException If a problem occurred during the connection closing
	* @see java.io.OutputStream#close()
	*/
	public synchronized void close() throws IOException {
		// Only marks the output stream closed; the port closes once the input stream is closed as
		// well.
		_connection.closeStream(false);
	}

	/** Writes the specified byte to the connection output stream.
	* @param b The byte to write into the stream
	* @throws IOException If a problem occurred during the stream writing
	* @see java.io.OutputStream#write(int)
	*/
	public synchronized void write(int b) throws IOException {
		// On a timeout with timeout exceptions disabled, the byte is dropped and no error is
		// raised.
		_connection.write(b);
	}

	/** Writes the contents of the specified byte array to the connection output stream.
	* @param b The source byte array
	* @param off The offset in the byte array
	* @param len The length to write
	* @throws IOException If the connection is not open or the stream has been closed
	* @throws NullPointerException If the source byte array is equal to 'null'
	* @throws IndexOutOfBoundsException If off and len are outside the bounds of the byte array
	* @see java.io.OutputStream#write(byte[], int, int)
	*/
	public synchronized void write(byte[] b,int off,int len) throws IOException {
		_connection.write(b,off,len);
	}
}
