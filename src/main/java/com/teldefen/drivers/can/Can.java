package com.teldefen.drivers.can;

import com.teldefen.tools.cpn.Port;
import com.teldefen.tools.std.BuffRef;

/**
* Defines a Can communication interface.
*
* This class defines a can communication interface targeted for ECU/controller communication over the can bus.
**/
public class Can extends Port
{
    /**
     * Stays -1 until setComTimeout is first called. It is only a Java-side copy of the requested
     * value and is never read back from the native layer.
     */
    private int _internalComTimeout = -1;

    /**
     * The construtor
     *
     * Creates an instance of the Can class that does not throw com exceptions.
     *
     * @param clientName The name of the client - recommended is to use a complete url, like com.teldefen.<componetname>.<classname>
     *                   instead of simply "MyInstance".
     */
    Can(String clientName)
    {
        // Set before _initialize so the flag already holds its final value when native setup runs.
        // Instances built here never throw com exceptions.
        _comExcept = false;
        // This is only the first stage of setup. init() must still be called before the port is
        // used.
        _initialize( clientName );
    }

    /**
     * Creates an instance of the Can class.
     *
     * @param clientName The name of the client.
     * @param except     Whether com exceptions are thrown in case of error.
     */
    Can(String clientName, boolean except)
    {
        // Component.prvCan passes true here and Component.prvNECan passes false; the flag is
        // assigned before native setup, as in the other constructor.
        _comExcept = except;
        _initialize( clientName );
    }


    /**
     * Initializes the instance of the class.
     *
     * The method is called from the constructor when the object is instanciated.
     *
     * @param  clientName      The name of the client instantiating this class.
     */
    private native void _initialize( String clientName );


    /**
     * Completes the initialization of the instance.
     */
    private native void _init( );

    /**
     * Initializes the instance of the class.
     *
     * Public wrapper for _init
     * The method is called after construction to complete the instanciation of the object before it can be actively used.
     */
    public void init( )
    {
      // Constructors never call this, so each caller must invoke it once after construction and
      // before any send, receive or start.
      _init();
    }

    /**
     * Gets the value unchanged. Java does no range check, so zero or negative timeouts pass
     * through as given.
     */
    private native void _setComTimeout( int timeout );

    /**
    * Sets the timeout value used on subsequent com transactions.
    *
    * The timeout value is given in ms.
    *
    * @param  comTimeout The timeout value given in ms.
    */
    public synchronized void setComTimeout( int comTimeout )
    {
        // Stored before the native call, so getComTimeout reports the requested value even if
        // _setComTimeout throws. Both accessors share the instance lock, so a reader never sees a
        // value between the two steps.
        _internalComTimeout = comTimeout;
        _setComTimeout( _internalComTimeout );
    }

    /**
    * Returns the requested timeout value.
    *
    * @return The timeout value last set, or -1 if none was set.
    */
    public synchronized int getComTimeout()
    {
        // Returns the last requested value, not a value queried from the device. For example, it
        // returns -1 on a fresh instance and 500 after setComTimeout(500).
        return _internalComTimeout;
    }

    /*
     * Selects a device to be used.
     *
     * @param  deviceIndex The index number of the device to be used.
     * @return System type specific OK code.
     */
    public native int selectDevice (int deviceIndex);


    /*
     * Start the Can communicator.
     *
     * This will open a communication connection to the attached device. The device must be selected before this can be used.
     *
     * @param  bitrate
     * @return System type specific OK code.
     */
    public native int start( int bitrate );

    /*
     * Stop the Can communicator.
     *
     * @param  -
     * @return System type specific OK code.
     */
    public native int stop();

    /*
     * Send a buffer of data.
     *
     * @return System type specific OK code.
     */
    public native int send (BuffRef sendId, BuffRef buffer );

    /*
     * Send a buffer of data. This function uses a simple textual representation of the data
     *
     * @return System type specific OK code.
     */
    public native int send (String id, String data );

    /*
     * Send a can message and await an answer.  Id can be single id or can list of id's.
     *    if id list used, the first answering id will be used as reference.  using the
     *    functionality of a single id will simply be slightly faster.
     *    data can also be a list - each item will be send.
     *
     * @param  sendId       - buffer containing the id to use for sending
     * @param  sendData     - buffer containing the data to use for sending
     * @param  receiveId    - buffer for returning the id of the receiving message
     * @param  receiveData  - buffer for returning the data of the receiving message
     * @param  sendIds      - list of buffers containing id's to use for sending
     * @param  sendDatas    - list of buffers containing data to use for sending
     * @param  timeout      - the timeout value used during send receive (interval)
     *
     * @return System type specific OK code.
     */
    public native int sendReceive( BuffRef sendId, BuffRef sendData, BuffRef receiveId, BuffRef receiveData, BuffRef [] sendIds, BuffRef [] sendDatas, int timeout );

    /*
     * Send a can message and await an answer - uses simple textual representation of can messages
     *    Id can be single id or can list of id's.
     *    if id list used, the first answering id will be used as reference.  using the
     *    functionality of a single id will simply be slightly faster.
     *    data can also be a list - each item will be send.
     *
     * @param  sendId       - simple textual representation of the id(s) to use for sending
     * @param  sendData     - simple textual representation of the data(s)  to use for sending
     * @param  receiveId    - for returning the simple textual representation id of the receiving message
     * @param  receiveData  - for returning the simple textual representation data of the receiving message
     * @param  sendIds      - list of buffers containing id's to use for sending
     * @param  sendDatas    - list of buffers containing data to use for sending
     * @param  timeout      - the timeout value used during send receive (interval)
     *
     * @return System type specific OK code.
     */
    public native int sendReceive( String sendId, String sendData, String receiveId, String receiveData, BuffRef [] sendIds, BuffRef [] sendDatas, int timeout );

    /**
     * Send a can message and await an answer.
     *
     * Use the ISO Transport protocol specified in which takes care of multiframe / single frame messages
     * Normal addressing requires <txId> to be a standard 11 bit id and <rxId> to be an offset that will be added to <txId> in order to
     * obtain the actual <txId> used for communication.
     * Extended addressing requires <txId> and <rxId> both to be 29 bit ids (no offset allowed).
     *
     * @param txId              - the id to send message to
     * @param rxId              - id to add to the txId for reading against
     * @param txData            - the data to send
     * @param rxData            - buffer for returning data received
     * @param blockSize         - number of msg pr cts.
     * @param separationTime    - minimum time in ms between consecutive msg
     * @param useExtendedId     - enables/disables using extended id's
     *
     * @return System type specific OK code.
     */
    public native int sendReceiveIsoTp( BuffRef txId, BuffRef rxId, BuffRef txData, BuffRef rxData, int blockSize, int separationTime, boolean useExtendedId );

    /**
     * Send a can message and await an answer. This method uses simple textual representation of the message data.
     *
     * Use the ISO transport protocol
     * According to specification. Takes care of multiframe / single frame messages
     * Normal addressing requires <txId> to be a standard 11 bit id and <rxId> to be an offset that will be added to <txId> in order to 
     * obtain the actual <txId> used for communication.
     * Extended addressing requires <txId> and <rxId> both to be 29 bit ids (no offset allowed).
     *
     * @param txId              - the id used for sending
     * @param rxId              - id to add to the txId for reading against
     * @param txData            - the data to send
     * @param rxData            - buffer for returning data received
     * @param blockSize         - number of msg pr cts.
     * @param separationTime    - minimum time in ms between consecutive msg
     * @param useExtendedId     - enables/disables using extended id's
     *
     * @return System type specific OK code.
     */
    public native int sendReceiveIsoTp( String txId, String rxId, BuffRef txData, BuffRef rxData, int blockSize, int separationTime, boolean useExtendedId );


    /*
    * Set the id acceptance filters (codes) and masks for receiving messages.
    * Use lists for employing several acceptance filters, 
    * but note that the number of filters and masks must be the same.
    * 
    * @return System type specific OK code.
    */
    public native int setAcceptance(BuffRef [] codes, BuffRef [] masks);
    
    /*
     * Return the received messages
     * 
     * Use this method to acquire messages on configured channels
     * this function looks for messages on an array of ids
     * 
     * @param  ids           - list of ids to ask for
     * @param  messages      - list for returning messages
     * 
     */
    public native int receiveMessages(BuffRef [] ids, BuffRef [] messages);
    
}
