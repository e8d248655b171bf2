/*
 * Datagram sending: build a Datagram over a byte buffer with newDatagram, then hand it to send.
 */
package javax.microedition.io;

import java.io.IOException;

/**
 * A connection that sends datagrams.
 */
public interface DatagramConnection extends Connection {

	public Datagram newDatagram(byte[] buf, int size) throws IOException;

	public void send(Datagram datagram) throws IOException;
}
