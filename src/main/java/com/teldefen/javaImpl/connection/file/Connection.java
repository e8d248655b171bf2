package com.teldefen.javaImpl.connection.file;

import com.teldefen.javaImpl.connection.ConnectionImpl;
import com.teldefen.javaImpl.connection.DataConnection;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** This class is used to open and use a file: "file:///path".
 * The file is read from its start and written at its end.
 */
public class Connection extends DataConnection implements ConnectionImpl {
    private static final String BAD_URL_ERROR = "A file connection is 'file:///path'";
    private static final String NOT_OPEN_ERROR = "The connection is not open";

    private String _path = null;
    /**
     * Bit 1 allows reading and bit 2 writing. The value 3 allows both and applies if setParams is
     * never called.
     */
    private int _access = 3;
    private boolean _open = false;

    /** Reads the path of the file from the descriptor "///path".
     * @param desc descriptor of the connection, without "file:"
     * @param access 1 read, 2 write, 3 read and write
     * @param timeouts not used by files
     */
    public synchronized void setParams(String desc, int access, boolean timeouts) throws IOException {
        if (!desc.startsWith("///")) {
            throw new IllegalArgumentException(BAD_URL_ERROR);
        }
        // substring(2) keeps the third slash, so "///tmp/log" gives the absolute path "/tmp/log".
        _path = desc.substring(2);
        _access = access;
    }

    /** Opens the file: it must exist to be read, it is created to be written. */
    public synchronized boolean open() throws IOException {
        java.io.File file = new java.io.File(_path);
        // Write access creates the file if needed. Append mode means an existing file is never
        // truncated. Without write access the file must already be a regular file.
        if ((_access & 2) != 0) {
            new FileOutputStream(file, true).close();
        } else if (!file.isFile()) {
            throw new IOException("No file " + _path);
        }
        _open = true;
        return _open;
    }

    public synchronized InputStream openInputStream() throws IOException {
        if (!_open || (_access & 1) == 0) {
            throw new IOException(NOT_OPEN_ERROR);
        }
        // Each call opens a new stream at the start of the file.
        return new FileInputStream(_path);
    }

    public synchronized OutputStream openOutputStream() throws IOException {
        if (!_open || (_access & 2) == 0) {
            throw new IOException(NOT_OPEN_ERROR);
        }
        // Append mode: every stream writes at the end of the file, whatever was opened before.
        return new FileOutputStream(_path, true);
    }

    /** Closes the connection; the streams already open stay usable until they are closed. */
    public synchronized void close() throws IOException {
        // Only the flag is cleared. New streams are refused until open is called again.
        _open = false;
    }
}
