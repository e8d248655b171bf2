package javax.microedition.io;

/**
 * A datagram of a DatagramConnection.
 */
public interface Datagram {
}
