package com.teldefen.javaImpl.connection.datagram;

import com.teldefen.javaImpl.connection.ConnectionImpl;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

import javax.microedition.io.Datagram;
import javax.microedition.io.DatagramConnection;

/** This class is used to send UDP datagrams to "datagram://host:port".
 */
public class Connection implements DatagramConnection, ConnectionImpl {
    private static final String BAD_URL_ERROR = "A datagram connection is 'datagram://host:port'";

    /** A datagram: the bytes to send. */
    private static final class Packet implements Datagram {
        private final byte[] _data;

        Packet(byte[] buf, int size) {
            // The bytes are copied, so the caller may reuse buf once newDatagram returns. A size
            // above buf.length pads with zeros; a negative size throws.
            _data = java.util.Arrays.copyOf(buf, size);
        }
    }

    private String _host = null;
    private int _port = -1;
    private DatagramSocket _socket = null;

    /** Reads the host and the port from the descriptor "//host:port".
     * @param desc descriptor of the connection, without "datagram:"
     * @param access not used
     * @param timeouts not used
     */
    public synchronized void setParams(String desc, int access, boolean timeouts) throws IOException {
        // The last colon splits host from port, so "//::1:5000" gives host "::1" and port 5000.
        // After the "//" check, colon < 2 can only mean there is no colon.
        int colon = desc.lastIndexOf(':');
        if (!desc.startsWith("//") || colon < 2) {
            throw new IllegalArgumentException(BAD_URL_ERROR);
        }
        _host = desc.substring(2, colon);
        try {
            _port = Integer.parseInt(desc.substring(colon + 1));
        } catch (NumberFormatException e) {
            // Rethrown with the URL message, so every bad descriptor reports the same text.
            throw new IllegalArgumentException(BAD_URL_ERROR);
        }
    }

    public synchronized boolean open() throws IOException {
        // Binds to any free local port and connects, so send needs no address in each packet.
        _socket = new DatagramSocket();
        _socket.connect(InetAddress.getByName(_host), _port);
        return true;
    }

    public Datagram newDatagram(byte[] buf, int size) throws IOException {
        return new Packet(buf, size);
    }

    public synchronized void send(Datagram datagram) throws IOException {
        // Only Packets built by newDatagram are accepted; any other Datagram fails the cast.
        byte[] data = ((Packet) datagram)._data;
        _socket.send(new DatagramPacket(data, data.length));
    }

    public synchronized void close() throws IOException {
        // Does nothing if open was never called.
        if (_socket != null) {
            _socket.close();
        }
    }
}
