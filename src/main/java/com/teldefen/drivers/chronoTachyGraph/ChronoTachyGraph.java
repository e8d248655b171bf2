package com.teldefen.drivers.chronoTachyGraph;

import com.teldefen.tools.cpn.Port;
import com.teldefen.tools.std.BuffRef;
import com.teldefen.tools.std.IntRef;

public class ChronoTachyGraph extends Port
{
    /**
     * Stays -1 until setComTimeout is first called. It is only a Java-side copy of the requested
     * value and is never read back from the native layer.
     */
    private int _internalComTimeout = -1;

    /**
     * The construtor
     *
     * Creates an instance of the ChronoTachyGraph class that does not throw com exceptions.
     *
     * @param clientName The name of the client - recommended is to use a complete url, like com.teldefen.<componetname>.<classname>
     *                   instead of simply "MyInstance".
     */
    ChronoTachyGraph(String clientName)
    {
        // Set before _initialize so the flag already holds its final value when native setup runs.
        // Instances built here never throw com exceptions.
        _comExcept = false;
        // This is only the first stage of setup. init() must still be called before any getter or
        // setter is used.
        _initialize( clientName );
    }

    /**
     * The construtor
     *
     * Creates an instance of the ChronoTachyGraph class.
     *
     * @param clientName The name of the client - recommended is to use a complete url, like com.teldefen.<componetname>.<classname>
     *                   instead of simply "MyInstance".
     * @param except     Whether com exceptions are thrown in case of error.
     */
    ChronoTachyGraph(String clientName, boolean except)
    {
        // Component.prvChronoTachyGraph passes true here and prvNEChronoTachyGraph passes false.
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
      // Constructors never call this, so each caller must invoke it once after construction.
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
        // _setComTimeout throws. Both accessors share the instance lock.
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
        // Returns the last requested value, not a value read from the device; -1 means it was
        // never set.
        return _internalComTimeout;
    }


    /**
     * Return the speed information from the ChronoTachy Graph.
     *
     * @return Speed in km/h.
     */
    public native int getSpeed();

    /**
     * Return the driver state for the first driver.
     *
     * @return State
     */
    public native int getFirstDriverState();

    /**
     * Return the driver state for the second driver.
     *
     * @return State
     */
    public native int getSecondDriverState();

    /**
     * Return the driving time of the current driver.
     *
     * @return Driving time
     */
    public native int getDrivingTime();

    /**
     * Return the current odometer value.
     *
     * @return Odometer value
     */
    public native int getOdometerValue();

    /**
     * Return the current dailymeter value.
     *
     * @return Dailymeter value
     */
    public native int getDailymeterValue();

    /**
     * Read the driver id of the first driver.
     *
     * @param driverId Buffer receiving the driver id.
     */
    public native boolean getFirstDriverId(BuffRef driverId);

    /**
     * Read the driver id of the second driver.
     *
     * @param driverId Buffer receiving the driver id.
     */
    public native boolean getSecondDriverId(BuffRef driverId);

    /**
     * Read the vehicle identification number (VIN) of the test vehicle.
     *
     * @param vin Buffer receiving the VIN.
     */
    public native boolean getVIN(BuffRef vin);

    /**
     * Read the vehicle registration number (VRN) of the test vehicle.
     *
     * @param vrn Buffer receiving the VRN.
     */
    public native boolean getVRN(BuffRef vrn);

    /**
     * Return the current timestamp.
     *
     * @return Timestamp
     */
    public native int getTimestamp();

    /**
     * Read the model information used for ChronoTachy Graph communication.
     *
     * @param model Receives the model in form of an integer.
     */
    public native boolean getModel(IntRef model);

    /**
     * Set up the model information for ChronoTachy graph communication.
     *
     * @param model The model in form of an integer.
     */
    public native boolean setModel(int model);

    /**
     * Set the simulated value for the current odometer.
     *
     * @param odometerValue Odometer value
     */
    public native boolean setOdometer(int odometerValue);

    /**
     * Set the simulated value for the current dailymeter.
     *
     * @param dailymeterValue Dailymeter value
     */
    public native boolean setDailymeter(int dailymeterValue);
}
