package com.teldefen.javaImpl.connection.socket;

import com.teldefen.javaImpl.connection.ConnectionImpl;
import com.teldefen.javaImpl.connection.DataConnection;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;

/** This class is used to open and use a TCP client connection: "socket://host:port".
 */
public class Connection extends DataConnection implements ConnectionImpl {
    private static final String BAD_URL_ERROR = "A socket connection is 'socket://host:port'";
    /**
     * In ms. Set as the read timeout only when setParams got timeouts true.
     */
    private static final int TIMEOUT = 3000;

    private String _host = null;
    private int _port = -1;
    private boolean _timeouts = false;
    private Socket _socket = null;

    /** Reads the host and the port from the descriptor "//host:port".
     * @param desc descriptor of the connection, without "socket:"
     * @param access not used: a socket is read and written
     * @param timeouts 'true' to have reads fail after 3 s without data
     */
    public synchronized void setParams(String desc, int access, boolean timeouts) throws IOException {
        // The descriptor is parsed as for datagrams: the last colon separates host and port, and a
        // non-numeric port gives the URL message.
        int colon = desc.lastIndexOf(':');
        if (!desc.startsWith("//") || colon < 2) {
            throw new IllegalArgumentException(BAD_URL_ERROR);
        }
        _host = desc.substring(2, colon);
        try {
            _port = Integer.parseInt(desc.substring(colon + 1));
        } catch (NumberFormatException e) {
            throw new IllegalArgumentException(BAD_URL_ERROR);
        }
        _timeouts = timeouts;
    }

    public synchronized boolean open() throws IOException {
        // Connects at once. The timeout is set after connecting, so it limits reads but not the
        // connect itself.
        _socket = new Socket(_host, _port);
        if (_timeouts) {
            _socket.setSoTimeout(TIMEOUT);
        }
        return true;
    }

    public synchronized InputStream openInputStream() throws IOException {
        // Requires open() first; before that _socket is null.
        return _socket.getInputStream();
    }

    public synchronized OutputStream openOutputStream() throws IOException {
        return _socket.getOutputStream();
    }

    public synchronized void close() throws IOException {
        // Closing the socket also closes the streams taken from it.
        if (_socket != null) {
            _socket.close();
        }
    }
}
