/*
 * Echoes GPS frames from the Gps driver to one output chosen by configuration: a serial port, a
 * TCP socket, a UDP datagram endpoint or a file. start takes the debug and Gps instances from
 * Component and, when a Gps is present, runs run on a new thread. run loops forever. About once a
 * second it rereads com_type, port and url, reopens the connection when they change or after
 * repeated failures, and then writes each frame type listed in the 'types' parameter.
 * openConnection and closeConnection set and close the connection fields that run writes through.
 */
package com.teldefen.services.gpsEcho;

import com.teldefen.drivers.gps.Gps;
import com.teldefen.tools.dbg.Debug;
import com.teldefen.tools.std.BoolRef;
import com.teldefen.tools.std.BuffRef;

import java.io.IOException;
import java.io.OutputStream;

import javax.microedition.io.Connection;
import javax.microedition.io.Connector;
import javax.microedition.io.Datagram;
import javax.microedition.io.DatagramConnection;
import javax.microedition.io.OutputConnection;

public final class GpsEcho
    implements Runnable
{
    //
    // Constants
    private static final int SERIAL = 0;
    /**
     * Values of the com_type parameter that select the output in openConnection. Any other value
     * opens nothing and is retried like a failed open.
     */
    private static final int TCP = 1;
    private static final int UDP = 2;
    private static final int FILE = 3;
    //
    // mdi config
    private static final int GPGGA = 2;

    //
    // Private members
    //
    private int _comType = -1;
    /**
     * The serial port number in SERIAL mode and the network port in TCP and UDP modes; FILE mode
     * does not use it.
     */
    private int _port = -1;
    private String _url;

    /**
     * The stream written to in serial, TCP and file modes; UDP mode sends through
     * _datagramConnection instead.
     */
    private OutputStream _outputStream = null;
    private Connection _connection = null;
    private DatagramConnection _datagramConnection = null;

    /**
     * One buffer is reused for every frame: getFrame fills it, and its size gives how many bytes
     * are sent.
     */
    private BuffRef _frame = new BuffRef(100);

    private Component _cpn;
    /**
     * _dbg and _gps are set only in start, so the loop thread must not begin before start has
     * fetched them.
     */
    private Debug     _dbg;
	 private Gps       _gps;
	 
	 private static GpsEcho _instance;

    private GpsEcho()
    {
        _comType = -1;
        _port = -1;
        _outputStream = null;
        _connection = null;
        _datagramConnection = null;
        _frame = new BuffRef(100);
        _cpn = Component.getInstance();
    }
	 
	 static {
		 _instance = new GpsEcho();
	 }
	 
	 public static GpsEcho getInstance() {
		 return _instance;
	 }

    //
    // Class public methods
    //

    public void start() {
		  // Takes the NE variant of the Gps instance; if it is null, no thread is started and
		  // nothing is echoed.
		  _dbg = _cpn.getDebug();
        _gps = _cpn.getGpsNE();

        if (_gps != null) {
            // The loop runs on its own thread, so start returns at once.
            new Thread(this, "GpsEcho").start();
            _dbg.warn("GpsEcho: Starting");
        }
        else
            _dbg.warn("GpsEcho: Do not START - gps is null");
    }

    public void run() {
        //
        // Connection state
        boolean connected = false;
        // Starting the old values at -1 makes the first pass open a connection whenever the
        // configured com_type or port differs from -1.
        int oldComType = -1;
        int oldPort = -1;
        String oldUrl = "";
        int frameType = 1;
		  int connectRetry = 0;
		  int sendRetry = 0;
		  // param_types sets this to whether the index holds a value.
		  BoolRef valid = new BoolRef();
		  // Entry i is true when frame type i appears in the 'types' parameter; only types 0 to 9
		  // can be recorded.
		  boolean[] frameTypes = new boolean[10];
		                                                          
		  int result = -1;

        while (true) {
            //
            // Read config params
            _comType = _cpn.param_com_type();
            _port = _cpn.param_port();
            _url = _cpn.param_url();

				// Reconnect when the com type, port or url changed,
				// or after too many connect or send errors

            // Update connection params
            if ((_comType != oldComType) || (_port != oldPort) ||
                (((_url.compareTo(oldUrl) != 0) && (_comType != SERIAL)) && (_comType != FILE))	||
                ((connected == false) && (connectRetry >= 10)) ||
                ((connected == true) && (sendRetry >= 10)) )
            {
					 // Reached when com_type or port changed, when the url changed in TCP or UDP
					 // mode (serial and file modes ignore it), or after ten failed passes. With
					 // the 1000 ms sleep, a failed open is therefore retried roughly every ten
					 // seconds.
					 _dbg.print("New connection : change com type or com not connected"); 
					 
					 // Both counters restart, so the new connection needs ten fresh failures
					 // before another reopen is forced.
					 connectRetry = 0;  
					 sendRetry = 0;                          
					  
                // The new values are recorded even if the open below fails, so a failed open is
                // not retried on the next pass but only once connectRetry reaches ten.
                oldPort = _port;
                oldComType = _comType;
                oldUrl = _url;

                // Close the previous connection
                if (connected == true)
                    closeConnection();

                // Open the new connection
                connected = openConnection();

                if (connected == false) {
                    _dbg.error(
                        "Problem to open connection log ");
                }
            }

            if (connected) {
                //
                // Collect the frame types to log
                try {

                    // Rebuilt on every pass, so edits to the 'types' parameter take effect within
                    // about a second.
                    for (int i = 0; i < 10; i++) {
                        frameTypes[i] = false;
                    }

                    for (int i = 0; i < 10; i++) {
                        frameType = _cpn.param_types(i, valid);
								// For example, types {0,2,5} set entries 0, 2 and 5. An index with
								// no value returns -1 and leaves the array untouched, as does any
								// type outside 0 to 9.
								if ( ( frameType >= 0) && ( frameType < 10) && (valid.value )){   
								frameTypes[ frameType ] = valid.value; 	
								}	
                       
						  }
                }
                catch (Exception e) {
                     _dbg.error("GpsEcho:run Problem to get frame types to log " + e);
                }

					 try {
							// Type 2 is always fetched first and on its own, with the last
							// argument true, even when it is not listed. Its frame is sent only if
							// entry 2 is set.
							result = _gps.getFrame(2, _frame, true);

							// A negative result means no frame came back, and nothing is sent.
							if (result > -1  ) {
                          
									 if (frameTypes[2] ) {   
                                //
                                // Log frame
                                if (_comType == UDP) {

                                    // UDP sends each frame as one datagram with no line ending,
                                    // while the stream modes add CR LF after it and flush.
                                    Datagram packet =
                                        _datagramConnection.newDatagram(
                                            _frame.getBytes(),
                                            _frame.getSize());
                                    _datagramConnection.send(packet);
                                }
                                else {
								
                                   _outputStream.write(_frame.getBytes(), 0,	_frame.getSize());
                                   _outputStream.write('\r');
                                   _outputStream.write('\n');
                                   _outputStream.flush();

                                }
                            }
                        }

                      // The other listed types are fetched with the last argument false and sent
                      // in index order, one frame each.
                      for (int i = 0; i < 10; i++) { 

                            //
                            // Log frame if needed
                            if ((frameTypes[i] ) && (( i != 2 ))){

                                result = _gps.getFrame(i, _frame, false);
                               
								    if (result > -1  ) {

                                    //
                                    // Log frame
                                    if (_comType == UDP) {

                                        Datagram packet =
                                            _datagramConnection.newDatagram(
                                                _frame.getBytes(),
                                                _frame.getSize());
                                        _datagramConnection.send(packet);
                                    }
                                    else {
									
                                        _outputStream.write(_frame.getBytes(), 0 ,	_frame.getSize());
														  _outputStream.write('\r');
                                        _outputStream.write('\n');	
                                        _outputStream.flush();

                                    }
                                }
                               
                           }
                        }
                        // Reached only when every write on this pass succeeded, so sendRetry
                        // counts consecutive failed passes.
                        sendRetry = 0;

                }
                catch (Exception e) {
                    _dbg.error(
                        "GpsEcho:run Error while log gps frame: " + e);

						 // Any exception abandons the rest of this pass's frames; ten such passes
						 // in a row force a reopen.
						 sendRetry++;
                }
            }
            else {
					
				// Counts passes spent without a connection; the reopen check above fires at ten.
				connectRetry++;
              
            }

            //
            // Wait 1000 ms
            try {
                // Paces the loop: the configuration is reread and one round of frames is sent
                // about once a second.
                Thread.sleep(1000);
            }
            catch (InterruptedException e) {
                // An interrupt is only logged, and the loop carries on.
                _dbg.error(
                    "GpsEcho:run Error in run: " + e);
            }
        }
    }

    /**
     * Has no body, so it does not stop the run loop.
     */
    void shutdown() {
    }

    //
    // Class private methods
    //
    boolean openConnection() {

        // Opens the output selected by _comType, using _port and _url as run set them. Returns
        // true on success, and false for an unknown type or any failure, after closing what it had
        // opened.
        if (_comType == SERIAL) {
            try {
                _dbg.print(
                    "Open serial port mode for gps log");
                // The serial settings are fixed: 115200 baud, 8 data bits, 1 stop bit, no parity,
                // automatic RTS/CTS off and non-blocking.
                _connection =
                        Connector.open("comm:" + _port +
                                       ";baudrate=115200;bitsperchar=8;stopbits=1;parity=none;autocts=off;autorts=off;blocking=off;" 
                        );
                _outputStream =
                        ((OutputConnection)_connection).openDataOutputStream();
                return true;
            }
            catch (Exception e) {
                // The stream and the connection are closed in separate try blocks, so a failing
                // stream close still lets the connection be closed.
                try {
							if (_outputStream != null)
								_outputStream.close();
							
                }
                catch (IOException xx) {
                    _dbg.error("GpsEcho:openConnection Unexpected Error " + xx);
                }
                try {
                    if (_connection != null)
                        _connection.close();
                }
                catch (IOException xx) {
                    _dbg.error("GpsEcho:openConnection Unexpected Error " + xx);
                }
                _dbg.error("Serial Port could not be opened ... " +       
                           e.toString());
                e.printStackTrace();

                return false;
            }
        }
        //-----------------------------
        if (_comType == TCP) {
            try {
                _dbg.print("Open TCP mode for gps log");
                _connection = Connector.open("socket://" + _url + ":" + _port);
                _outputStream =
                        ((OutputConnection)_connection).openDataOutputStream();
                return true;
            }
            catch (Exception e) {
				
                try {
		
							if (_outputStream != null)
								_outputStream.close();
							
                }
                catch (IOException xx) {

                    _dbg.error("GpsEcho:openConnection Unexpected Error " +xx);
                }
                try {
					
                    if (_connection != null)
                        _connection.close();
                }
                catch (IOException xx) {
                    _dbg.error("GpsEcho:openConnection Unexpected Error " +xx);
                }  
                _dbg.warn("Connection failed: " + e);
                return false;
            }
        }
        //-----------------------------
        if (_comType == UDP) {
            try {
                _dbg.print("Open UDP mode for gps log");
                // The datagram URL names the destination host and port; run sends every frame to
                // it as a separate packet.
                _datagramConnection =
                        (DatagramConnection)Connector.open("datagram://" + _url +
                            ":" + _port);
                return true;
            }
            catch (Exception e) {
                try {
                    if (_datagramConnection != null)
                        _datagramConnection.close();
                }
                catch (IOException xx) {
                    _dbg.error("GpsEcho:openConnection Unexpected Error " +xx);
                }
                _dbg.warn("Connection failed: " + e);
                return false;
            }
        }
		  	 
		  	 //-----------------------------
		  	 
		// File mode: write the frames to a pipe

		if (_comType == FILE) {
            try {
                _dbg.print("Open file mode for gps log");
                // File mode ignores url and port and always writes to one fixed pipe path, opened
                // write-only with timeout exceptions requested.
                _connection =
                        Connector.open("file:///var/gps_pipe",
                        Connector.WRITE, true);
                _outputStream =
                        ((OutputConnection)_connection).openOutputStream();
                return true;
            }
            catch (Exception e) {
                try {
                    if (_outputStream != null)
                        _outputStream.close();
                    if (_connection != null)
                        _connection.close();
                }
                catch (IOException xx) {
                    _dbg.error(
                        "GpsEcho:openConnection Unexpected Error " + xx);
                }
                _dbg.error(
                    "File could not be open ... " + e);
                return false;
            }
        }
		  	 
        // Reached for any com_type other than the four constants; run then counts the pass as a
        // failed open.
        _dbg.error(
            "Connection  type unknown ... ");
        return false;

    }

    /**
     * Closes whichever of the three handles are set. The first exception skips the remaining
     * closes and returns false, but run ignores the result and opens the new connection anyway.
     */
    boolean closeConnection() {
        try {
            if (_datagramConnection != null) {
                _datagramConnection.close();
            }

            if (_outputStream != null) {
                _outputStream.close();
            }

            if (_connection != null) {
                _connection.close();
            }
        }
        catch (Exception e) {
            _dbg.error("GpsEcho:openConnection Connection could not be closed ... "
                        + e);

            e.printStackTrace();
            return false;
        }
        return true;
    }

} //-- GpsEcho -------------------------------------------------------------
