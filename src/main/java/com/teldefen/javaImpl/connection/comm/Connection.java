package com.teldefen.javaImpl.connection.comm;

import com.teldefen.javaImpl.connection.ConnectionImpl;
import com.teldefen.javaImpl.connection.ConnectionParams;
import com.teldefen.javaImpl.connection.DataConnection;

import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.io.OutputStream;
import java.security.AccessController;
import java.security.PrivilegedActionException;
import java.security.PrivilegedExceptionAction;

/** This class is used to open and use a serial port connection.
 * The serial port is accessed through native methods provided by the 'mdi_javax_natives' library, which is loaded during the loading of the class.<br><br>
 * Once the connection open, data is read/written through the streams returned by openInputStream()/openOutputStream().
 * At most one input stream and one output stream can be open at a time. The underlying connection is closed automatically when the opened streams are closed.
 */
public class Connection extends DataConnection implements ConnectionImpl {
    // --------------------- STATIC ATTRIBUTES

    /**
     * Text used when there is an illegal access to the serial port
     */
    private static final String ILLEGAL_ACCESS_ERROR = "Illegal access to the serial port";
    /**
     * Text used when there is not enough resources available
     */
    private static final String NO_RESSOURCES_ERROR = "Not enough resources available on the system";
    /**
     * Text used when the operation has been interrupted by a signal
     */
    private static final String INTERRUPTED_ERROR = "Operation interrupted by an OS signal";
    /**
     * Text used when there is an input/output error
     */
    private static final String INPUT_OUTPUT_ERROR = "Input/Output error";
    /**
     * Text used when the cause of the error is unknown
     */
    private static final String UNKNOWN_ERROR = "Unknown error cause";
    /**
     * Text used when a bad serial port number has been given
     */
    private static final String BAD_SERIAL_PORT_ERROR = "Bad serial port number";
    /**
     * Text used when the parameters cannot be set on the serial port
     */
    private static final String SET_PARAMETERS_ERROR = "Cannot set the parameters on the serial port";
    /**
     * Text used when the number of available bytes cannot be read from the serial port
     */
    private static final String AVAILABLE_CHARS_ERROR = "Cannot access to the number of bytes available for the serial port";
    /**
     * Text used when the connection is not open in read mode
     */
    private static final String NOT_READ_MODE_ERROR = "The serial port is not open in read mode";
    /**
     * Text used when the connection is not open in write mode
     */
    private static final String NOT_WRITE_MODE_ERROR = "The serial port is not open in write mode";
    /**
     * Text used when the timeout value has been reached
     */
    private static final String TIMEOUT_ERROR = "Timeout value reached";
    /**
     * Text used when the connection is not open
     */
    private static final String NOT_OPEN_ERROR = "The connection is not open";
    /**
     * Text used when an input stream is already open
     */
    private static final String IN_STREAM_OPEN_ERROR = "An input stream is already open";
    /**
     * Text used when an output stream is already open
     */
    private static final String OUT_STREAM_OPEN_ERROR = "An ouput stream is already open";

    /**
     * Possible baudrates of the serial port
     */
    private static final int[] BAUDRATES = { 300, 1200, 2400, 4800, 9600, 19200, 38400, 57600, 115200, 230400 };

    // --------------------- ATTRIBUTES

    /**
     * Port number of the serial port
     */
    private int _portNumber = -1;
    /**
     * Baudrate of the serial port (index in BAUDRATES)
     */
    private int _baudrate = 8; // 115200
    /**
     * Number of bits per character
     */
    private int _bitsPerChar = 3; // 8 bits
    /**
     * Parity of the serial port
     */
    private int _parity = 0; // No parity
    /**
     * Number of stop bits
     */
    private int _stopBits = 1;
    /**
     * Flow control of the serial port
     */
    private boolean _flowControl = true;
    /**
     * 'True' if the serial port is using the blocking mode
     */
    private boolean _blocking = true;
    /**
     * Timeout value in ms
     */
    private int _timeout = 3000;
    /**
     * State of the connection
     */
    private boolean _open = false;

    // -------- CONNECTION FILE DESCRIPTOR STATE ATTRIBUTES

    /**
     * Connection file descriptor. A value lower than 0 indicates that the connection has not been open.
     */
    private int _fd = -1; // File descriptor
    /**
     * 'True' if the connection is open in read mode
     */
    private boolean _readMode = false;
    /**
     * 'True' if the connection is open in write mode
     */
    private boolean _writeMode = false;

    // -------- STREAMS STATE ATTRIBUTES

    /**
     * 'True' if an input stream is open
     */
    private boolean _readModeOpen = false;
    /**
     * 'True' if an output stream is open
     */
    private boolean _writeModeOpen = false;

    // -------- TIMEOUT HANDLING

    /**
     * 'True' if a timeout exception must be thrown when the timeout is reached
     */
    private boolean _throwTimeout = false;

    // --------------------- STATIC CONSTRUCTOR

    static {
        try {
            // SecurityException and UnsatisfiedLinkError are unchecked, so doPrivileged passes
            // them straight through and they fail class initialization. Only checked exceptions
            // arrive wrapped in PrivilegedActionException.
            AccessController.doPrivileged(new PrivilegedExceptionAction<Object>() {
                public Object run() throws SecurityException, UnsatisfiedLinkError {
                    System.loadLibrary("mdi_javax_natives");
                    return null;
                }
            });
        } catch (PrivilegedActionException e) {
            e.getException().printStackTrace();
        }
    }

    /** Sets all the parameters of the connection.
     * @param desc Connection descriptor
     * @param access Access mode
     * @param timeouts 'true' if you want to have exceptions thrown when a timeout is reached
     * @throws IOException If the parameters cannot be set on the open serial port
     * @throws IllegalArgumentException If the port number or a parameter of the descriptor is not valid
     */
    public synchronized void setParams(String desc, int access, boolean timeouts) throws IOException {
        // Any read or write timeout will result in an exception
        _throwTimeout = timeouts;
        // We first set the access mode of the connection
        if (access == 1) {
            // Read mode
            _readMode = true;
        } else if (access == 2) {
            // Write mode
            _writeMode = true;
        } else {
            // We activate the read/write mode
            _readMode = true;
            // The access flags are only ever set to true here, so a second call adds to the first;
            // only close() clears them. These flags and the timeout flag are already stored if a
            // bad port or parameter throws below.
            _writeMode = true;
        }
        // Port number of the serial port
        try {
            int separator = desc.indexOf(';');
            // Only the text before the first ';' is the port number, e.g. "2;baudrate=9600" gives
            // 2. A descriptor that starts with ';' is parsed whole, which fails. A null descriptor
            // throws NullPointerException.
            if (separator > 0) {
                _portNumber = Integer.parseInt(desc.substring(0, separator));
            } else {
                _portNumber = Integer.parseInt(desc);
            }
        } catch (NumberFormatException e) {
            // A non-numeric port is folded into -1, so the single check below reports it; a parsed
            // negative number is rejected the same way.
            _portNumber = -1;
        }
        if (_portNumber < 0) {
            throw new IllegalArgumentException(Connection.BAD_SERIAL_PORT_ERROR);
        }
        // Reads the parameters given to the connection
        ConnectionParams params = new ConnectionParams(desc);
        // Each entry is a name and a value, both lowercased below, so matching ignores case. A
        // null entry ends the loop.
        String[] param = params.getNextParam(true);
        // We examine each parameter of the descriptor
        while (param != null) {
            // Indicates if the current parameter has a bad value
            boolean badArgument = false;
            // Gets the name of the current parameter
            String key = param[0].toLowerCase();
            // Gets the value of the current parameter
            String value = param[1].toLowerCase();
            // We get the value of the current parameter
            if (key.equals("baudrate")) {
                try {
                    // The rate must match a BAUDRATES entry exactly, and its index is stored, e.g.
                    // 9600 gives 4. A number outside the table, such as 14400, is a bad value.
                    int rate = Integer.parseInt(value);
                    // Baudrate of the serial port
                    badArgument = true;
                    for (int i = 0; i < Connection.BAUDRATES.length; i++) {
                        if (rate == Connection.BAUDRATES[i]) {
                            _baudrate = i;
                            badArgument = false;
                            break;
                        }
                    }
                } catch (NumberFormatException e) {
                    // A non numeric baudrate is ignored
                }
            } else if (key.equals("bitsperchar")) {
                // Number of bits per character of the serial port
                if (value.equals("5")) {
                    // A code is stored, not a count: 5 to 8 bits map to 0 to 3, the form
                    // _configure expects.
                    _bitsPerChar = 0;
                } else if (value.equals("6")) {
                    _bitsPerChar = 1;
                } else if (value.equals("7")) {
                    _bitsPerChar = 2;
                } else if (value.equals("8")) {
                    _bitsPerChar = 3;
                } else {
                    badArgument = true;
                }
            } else if (key.equals("parity")) {
                // Parity of the serial port
                if (value.equals("none")) {
                    // Codes 0, 1 and 2 follow the parity values _configure expects.
                    _parity = 0;
                } else if (value.equals("odd")) {
                    _parity = 1;
                } else if (value.equals("even")) {
                    _parity = 2;
                } else {
                    badArgument = true;
                }
            } else if (key.equals("stopbits")) {
                // Number of stop bits ('1' or '2')
                if (value.equals("1")) {
                    _stopBits = 1;
                } else if (value.equals("2")) {
                    _stopBits = 2;
                } else {
                    badArgument = true;
                }
            } else if (key.equals("flowcontrol")) {
                // Flow control used by the serial port ('on' or 'off')
                if (value.equals("on")) {
                    _flowControl = true;
                } else if (value.equals("off")) {
                    _flowControl = false;
                } else {
                    badArgument = true;
                }
            } else if (key.equals("autocts")) {
                // Automatic CTS ('on' or 'off')
                System.out.println("WARNING: autocts will be set to the same value as autorts");
                // flowcontrol, autocts and autorts all write the same flag, so whichever appears
                // last in the descriptor wins.
                if (value.equals("on")) {
                    _flowControl = true;
                } else if (value.equals("off")) {
                    _flowControl = false;
                } else {
                    badArgument = true;
                }
            } else if (key.equals("autorts")) {
                System.out.println("WARNING: autorts will be set to the same value as autocts");
                // Automatic RTS ('on' or 'off')
                if (value.equals("on")) {
                    _flowControl = true;
                } else if (value.equals("off")) {
                    _flowControl = false;
                } else {
                    badArgument = true;
                }
            } else if (key.equals("blocking")) {
                // Blocking mode ('on' or 'off')
                if (value.equals("on")) {
                    _blocking = true;
                } else if (value.equals("off")) {
                    _blocking = false;
                } else {
                    badArgument = true;
                }
            } else if (key.equals("timeout")) {
                try {
                    // Any integer is accepted, including 0 or a negative value; it only reaches
                    // the native calls in blocking mode.
                    _timeout = Integer.parseInt(value);
                } catch (NumberFormatException e) {
                    badArgument = true;
                }
            }
            // If the value of the current parameter is not correct, we throw an exception
            if (badArgument) {
                // Unknown names never set badArgument and are skipped. On a throw, parameters
                // already handled in this call stay stored, but they are not sent to an open port
                // because configure() is not reached.
                throw new IllegalArgumentException("Bad value '" + value + "' for the '" + key + "' parameter");
            }
            // We continue with the next parameter
            param = params.getNextParam(false);
        }
        // If the connection is open, we set all the new parameters
        configure();
    }

    // --------------------- SERIAL PORT NATIVE METHODS

    /** Opens the serial port corresponding to the port number.
     * @param port Serial port number
     * @param readMode 'true' if the connection must be open in read mode
     * @param writeMode 'true' if the connection must be open in write mode
     * @return The file descriptor of the serial port or a negative error code
     */
    private native int _open(int port, boolean readMode, boolean writeMode);

    /** Sets the parameters on the serial port corresponding to the file descriptor.
     * @param fd File descriptor returned by _open(int,boolean,boolean)
     * @param baudrate The baud rate as an index in BAUDRATES
     * @param bitsPerChar Character length (0 -> 5 bits, 1 -> 6 bits, 2 -> 7 bits, 3 -> 8 bits)
     * @param stopBits The number of stop bits (1 or 2)
     * @param parity The parity bit (0 -> None, 1 -> Odd, 2 -> Even)
     * @param flowControl The flow control value (true or false)
     * @return 'true' if success and 'false' else
     */
    private native boolean _configure(int fd, int baudrate, int bitsPerChar, int stopBits, int parity,
            boolean flowControl);

    /** Returns the number of bytes available on the serial port.
     * @param fd File descriptor of the serial port
     * @return The number of bytes available for reading or a negative value if an error occurred
     */
    private native int _available(int fd);

    /** Reads up to 'length' bytes from the serial port corresponding to the file descriptor.
     * This method could be blocking and wait for the requested number of bytes, depending on the current options set on the serial port.
     * @param fd File descriptor of the serial port
     * @param buff The array used to store the bytes read from the serial port
     * @param offset The offset in the array where the first byte can be stored
     * @param length The number of bytes to read at most
     * @param timeout Timeout value in milliseconds (0 in non blocking mode)
     * @return The number of read bytes or a negative error code
     */
    private native int _read(int fd, byte[] buff, int offset, int length, int timeout);

    /** Reads one byte from the serial port corresponding to the file descriptor.
     * @param fd File descriptor of the serial port
     * @param timeout Timeout value in milliseconds (0 in non blocking mode)
     * @return The value of the byte read from the port, or a value greater than 255 encoding an error code
     */
    private native int _readByte(int fd, int timeout);

    /** Sends a set of bytes to the serial port corresponding to the file descriptor.
     * @param fd File descriptor of the serial port
     * @param buff The array containing the values to send to the port
     * @param offset The offset in the array from which to retrieve the values to send to the port
     * @param length The number of bytes to send from the array
     * @param timeout Timeout value in milliseconds (0 in non blocking mode)
     * @return The number of bytes sent to the port or a negative error code
     */
    private native int _write(int fd, byte[] buff, int offset, int length, int timeout);

    /** Sends one byte to the serial port corresponding to the file descriptor.
     * @param fd File descriptor of the serial port
     * @param b The byte to send to the port
     * @param timeout Timeout value in milliseconds (0 in non blocking mode)
     * @return A positive value if the sending was successful, 0 if the timeout value has been reached or a negative error code
     */
    private native int _writeByte(int fd, int b, int timeout);

    /** Closes the serial port corresponding to the file descriptor.
     * @param fd File descriptor of the serial port
     * @return A negative error code if an error occurred
     */
    private native int _close(int fd);

    // --------------------- CONNECTION METHODS

    /** Opens the serial port corresponding to the descriptor.
     * @return The state of the connection
     * @throws IOException If a problem occurred when you tried to open the connection
     * @see #setParams(String,int,boolean)
     */
    public synchronized boolean open() throws IOException {
        // Without a valid port number, no serial port can be opened
        if (_portNumber < 0) {
            // setParams() must have run first, because the port number starts at -1.
            throw new IOException(Connection.BAD_SERIAL_PORT_ERROR);
        }
        // We open the serial port to get his file descriptor
        int fd = _open(_portNumber, _readMode, _writeMode);
        // A file descriptor lower than 0 indicates that an error occurred during the opening
        if (fd < 0) {
            String error = null;
            // Codes other than -1 to -4 leave the message null.
            switch (fd) {
            case -1:
                error = Connection.ILLEGAL_ACCESS_ERROR;
                break;
            case -2:
                error = Connection.INTERRUPTED_ERROR;
                break;
            case -3:
                error = Connection.NO_RESSOURCES_ERROR;
                break;
            case -4:
                error = Connection.UNKNOWN_ERROR;
                break;
            }
            throw new IOException(error);
        }
        // We update the state of the connection
        _fd = fd;
        // _fd and _open must be set before configure(), which does nothing unless both hold. If
        // configure() throws, the port stays open and marked open.
        _open = true;
        // We configure the serial port with the stored values
        configure();
        // Always true here, because every failure path throws.
        return _open;
    }

    /** Applies the parameters of the connection on the serial port, if it is open.
     * @throws IOException If a problem occurred during the configuring of the connection
     * @see #open()
     * @see #setParams(String,int,boolean)
     */
    private synchronized void configure() throws IOException {
        // The parameters can only be applied on an open serial port
        if ((_open) && (_fd >= 0)) {
            // Sends the values last stored by setParams(), or the field defaults: index 8 (115200
            // baud), code 3 (8 bits), 1 stop bit, no parity, flow control on.
            if (!_configure(_fd, _baudrate, _bitsPerChar, _stopBits, _parity, _flowControl)) {
                throw new IOException(Connection.SET_PARAMETERS_ERROR);
            }
        }
    }

    /**
     * Returns 0 instead of throwing while the port is closed, and does not require read mode.
     */
    public synchronized int available() throws IOException {
        int returned = 0;
        if ((_open) && (_fd >= 0)) {
            returned = _available(_fd);
            if (returned < 0) {
                // A negative count from the native call is an error, not an empty port.
                throw new IOException(Connection.AVAILABLE_CHARS_ERROR);
            }
        }
        return returned;
    }

    /**
     * All reads, writes and close() are synchronized on the connection. A blocking read therefore
     * holds the lock until data or the timeout arrives, and a write from the other stream waits
     * that long.
     */
    public synchronized int read(byte[] buff, int offset, int length) throws IOException {
        // If the connection is not open, no read operation can be carried out
        if ((_open) && (_readMode)) {
            if (buff == null) {
                throw new NullPointerException("The ouput byte array parameter cannot be null");
            }
            // Rejects ranges outside buff, e.g. length 16 at offset 60 on a 64-byte array, since
            // 76 > 64.
            if ((offset < 0) || (length < 0) || (offset > buff.length) || (buff.length < (offset + length))) {
                throw new IndexOutOfBoundsException();
            }
            // We read 'length' bytes from the serial port
            int returned = _read(_fd, buff, offset, length, _blocking ? _timeout : 0);
            // A negative result indicates an error, but the number of read bytes can be 0 in non blocking mode
            if (returned < 0) {
                // Non-blocking mode passes a timeout of 0. Codes other than -1 to -4 give an
                // IOException with a null message.
                String error = null;
                switch (returned) {
                case -1:
                    error = Connection.ILLEGAL_ACCESS_ERROR;
                    break;
                case -3:
                    error = Connection.INPUT_OUTPUT_ERROR;
                    break;
                case -2:
                    error = Connection.INTERRUPTED_ERROR;
                    break;
                case -4:
                    error = Connection.UNKNOWN_ERROR;
                    break;
                }
                throw new IOException(error);
            }
            // If we throw an exception in case of timeout, we will raise a timeout exception but can happen only if there is no byte read in blocking mode
            if ((returned == 0) && (_blocking) && (_throwTimeout)) {
                // InterruptedIOException extends IOException, so callers that catch IOException
                // also catch timeouts. With timeout exceptions disabled, 0 is returned, not -1.
                throw new InterruptedIOException(Connection.TIMEOUT_ERROR);
            }
            return returned;
        }
        // Also reached after close(), which clears _readMode.
        throw new IOException(Connection.NOT_READ_MODE_ERROR);
    }

    public synchronized int read() throws IOException {
        int result = 0;
        // If the connection is not open, no read operation can be carried out
        if ((_open) && (_readMode)) {
            // We read the byte from the serial port
            int returned = _readByte(_fd, _blocking ? _timeout : 0);
            // We convert the result: values greater than 255 carry an error code
            if (returned > 255) {
                // Values above 255 carry an error: bits 2 to 9 hold the code's magnitude. For
                // example, 1028 gives -1, and 1024 gives 0, which marks a timeout.
                result = -((returned >> 2) & 0xFF);
            } else {
                // A data byte from 0 to 255 passes through unchanged.
                result = returned & 0xFF;
            }
            // A negative result indicates an error
            if (result < 0) {
                String error = null;
                // Decoded codes outside -1 to -4 leave the message null, e.g. 260 gives -65.
                switch (result) {
                case -1:
                    error = Connection.ILLEGAL_ACCESS_ERROR;
                    break;
                case -3:
                    error = Connection.INPUT_OUTPUT_ERROR;
                    break;
                case -2:
                    error = Connection.INTERRUPTED_ERROR;
                    break;
                case -4:
                    error = Connection.UNKNOWN_ERROR;
                    break;
                }
                throw new IOException(error);
            }
            // If we throw an exception in case of timeout, we will raise a timeout exception but can happen only if there is no byte read in blocking mode
            if ((returned > 255) && (result == 0)) {
                // No byte has been read from the serial port before the timeout
                if ((_blocking) && (_throwTimeout)) {
                    throw new InterruptedIOException(Connection.TIMEOUT_ERROR);
                }
                // Testing returned > 255 keeps a real data byte of 0 apart from a timeout. Callers
                // see -1, the InputStream end-of-stream value.
                result = -1;
            }
        } else {
            throw new IOException(Connection.NOT_READ_MODE_ERROR);
        }
        return result;
    }

    public synchronized int write(byte[] buff, int offset, int length) throws IOException {
        // If the connection is not open, no write operation can be carried out
        if ((_open) && (_writeMode)) {
            if (buff == null) {
                throw new NullPointerException("The ouput byte array parameter cannot be null");
            }
            // Rejects ranges outside buff, e.g. length 16 at offset 60 on a 64-byte array.
            if ((offset < 0) || (length < 0) || (offset > buff.length) || (buff.length < (offset + length))) {
                throw new IndexOutOfBoundsException();
            }
            // We send 'length' bytes to the serial port
            int returned = _write(_fd, buff, offset, length, _blocking ? _timeout : 0);
            // A negative result indicates an error, but the number of sent bytes can be 0 in non blocking mode
            if (returned < 0) {
                // Codes other than -1 to -4 give an IOException with a null message.
                String error = null;
                switch (returned) {
                case -1:
                    error = Connection.ILLEGAL_ACCESS_ERROR;
                    break;
                case -3:
                    error = Connection.INPUT_OUTPUT_ERROR;
                    break;
                case -2:
                    error = Connection.INTERRUPTED_ERROR;
                    break;
                case -4:
                    error = Connection.UNKNOWN_ERROR;
                    break;
                }
                throw new IOException(error);
            }
            // If we throw an exception in case of timeout, we will raise a timeout exception but can happen only if there is no byte sent in blocking mode
            if ((returned == 0) && (_blocking) && (_throwTimeout)) {
                throw new InterruptedIOException(Connection.TIMEOUT_ERROR);
            }
            // May be less than length; the caller gets the number of bytes actually sent.
            return returned;
        }
        // Also reached after close(), which clears _writeMode.
        throw new IOException(Connection.NOT_WRITE_MODE_ERROR);
    }

    public synchronized void write(int b) throws IOException {
        // If the connection is not open, no write operation can be carried out
        if ((_open) && (_writeMode)) {
            // We send the byte to the serial port
            int returned = _writeByte(_fd, b, _blocking ? _timeout : 0);
            // A positive success value, or any code not listed, ends the switch and returns
            // without an exception.
            switch (returned) {
            case -1:
                throw new IOException(Connection.ILLEGAL_ACCESS_ERROR);
            case -3:
                throw new IOException(Connection.INPUT_OUTPUT_ERROR);
            case -2:
                throw new IOException(Connection.INTERRUPTED_ERROR);
            case -4:
                throw new IOException(Connection.UNKNOWN_ERROR);
            case 0:
                // No byte has been sent to the serial port after a timeout (cannot happen in non blocking mode)
                if ((_blocking) && (_throwTimeout)) {
                    throw new InterruptedIOException(Connection.TIMEOUT_ERROR);
                }
                // The byte was not sent, yet the caller sees a normal return.
                return;
            }
        } else {
            throw new IOException(Connection.NOT_WRITE_MODE_ERROR);
        }
    }

    /** Closes the connection.
     * @throws IOException If a problem occurred during the closing of the serial port
     */
    public synchronized void close() throws IOException {
        // We close the underlying connection
        if ((_open) && (_fd >= 0)) {
            // We close the serial port
            int returned = _close(_fd);
            // The exception leaves _open, _fd and the mode flags unchanged, so the connection
            // still counts as open.
            if (returned < 0) {
                String error = null;
                // Only -1 and -2 have messages here; other codes leave the message null.
                switch (returned) {
                case -1:
                    error = Connection.ILLEGAL_ACCESS_ERROR;
                    break;
                case -2:
                    error = Connection.INTERRUPTED_ERROR;
                    break;
                }
                throw new IOException(error);
            }
        }
        // Also reached when nothing was open, so repeated calls just reset the state. The mode
        // flags are cleared, so setParams() must run again before a reopen can read or write. The
        // port number and line settings are kept.
        _writeMode = false;
        _readMode = false;
        // The connection is not open anymore
        _open = false;
        _fd = -1;
    }

    // --------------------- IODATA CONNECTION METHODS

    /** Returns the input stream of the connection in READ or READ_WRITE mode.
     * @return The input stream of the connection
     * @throws IOException If a problem occurred during the creation of the input stream
     */
    public InputStream openInputStream() throws IOException {
        // Each failing check overwrites the message, so the last one wins. An already open stream
        // is reported before missing read mode, and missing read mode before a closed connection.
        String error = null;
        // A read stream can only be opened if the connection is open
        if (!_open) {
            error = Connection.NOT_OPEN_ERROR;
        }
        // The connection must be in the mode READ or READ_WRITE
        if (!_readMode) {
            error = Connection.NOT_READ_MODE_ERROR;
        }
        // The read stream must not be already open
        if (_readModeOpen) {
            error = Connection.IN_STREAM_OPEN_ERROR;
        }
        // Throws an exception with the corresponding error
        if (error != null) {
            throw new IOException(error);
        }
        // Creates the input stream of the connection
        _readModeOpen = true;
        // The flag is cleared only by closeStream(true), which CommInputStream.close() calls.
        return new CommInputStream(this);
    }

    public OutputStream openOutputStream() throws IOException {
        // The checks run in the same order as in openInputStream(), and the last failing one sets
        // the message.
        String error = null;
        // A write stream can only be opened if the connection is open
        if (!_open) {
            error = Connection.NOT_OPEN_ERROR;
        }
        // The connection must be in the mode WRITE or READ_WRITE
        if (!_writeMode) {
            error = Connection.NOT_WRITE_MODE_ERROR;
        }
        // The write stream must not be already open
        if (_writeModeOpen) {
            error = Connection.OUT_STREAM_OPEN_ERROR;
        }
        // Throws an exception with the corresponding error
        if (error != null) {
            throw new IOException(error);
        }
        // Creates the output stream of the connection
        _writeModeOpen = true;
        // The flag is cleared only by closeStream(false), which CommOutputStream.close() calls.
        return new CommOutputStream(this);
    }

    /** Closes the connection input or output stream.
     * @param inputStream 'true' if you want to close the connection input stream and 'false' if you want to close the connection ouput stream
     * @throws IOException If a problem occurred during the closing of the corresponding stream
     */
    public void closeStream(boolean inputStream) throws IOException {
        // Closing the same stream twice just clears its flag again. The port closes once neither
        // flag is set. For example, on a read-write connection where only the output stream was
        // opened, closing that stream closes the port.
        if (inputStream) {
            // the input stream is now closed
            _readModeOpen = false;
        } else {
            // the ouput stream is now closed
            _writeModeOpen = false;
        }
        // If the two stream are close the underlying connection is also closed
        if ((!_readModeOpen) && (!_writeModeOpen)) {
            // This also clears both access modes, so a new stream needs setParams() and open()
            // again.
            close();
        }
    }
}
