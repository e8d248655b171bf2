/*
 * Owns the single GPS driver component. Loading the class loads the GPS native library and builds
 * the only instance, which getInstance returns. The instance's allocators create Gps ports that
 * either carry the communication-exception flag or do not. When the inherited component machinery
 * calls start, the descriptions of the five GPS event kinds are published to the event store, so
 * each kind can be rebuilt into its typed data class through its factory. An initial status update
 * follows if the component was already initialised.
 */
package com.teldefen.drivers.gps;

import com.teldefen.tools.cpn.ReqGroup;
import com.teldefen.tools.events.EventStore;

public class Component
    extends com.teldefen.tools.cpn.Component
    implements IComponent
{
    /* ------------------------------------------------------------------------
        Static initializer.
    ------------------------------------------------------------------------ */
    static
    {
        // The library is loaded first so every Gps native can link once a port exists. A loading
        // failure escapes as an Error, leaves the class unusable and makes getInstance
        // unreachable.
        System.loadLibrary( "mdi_gps_natives" );
        _instance = new Component();
    }

    /* ------------------------------------------------------------------------
        Service method implementation.
    ------------------------------------------------------------------------ */
    public synchronized int getInstanceNum()
    {
        // Always 0. The private constructor is only called from the static initialiser, so there
        // is never more than this one instance.
        return 0;
    }

    /* ------------------------------------------------------------------------
        Required services management functions.
    ------------------------------------------------------------------------ */
    @Override()
    public ReqGroup[] getReqClass()
    {
        // Returns an empty array: this component declares no required service groups.
        return new ReqGroup[] { };
    }
    /* ------------------------------------------------------------------------
        Class constructor.
    ------------------------------------------------------------------------ */
    private Component()
    {
        // The 43 identifier strings are passed one by one to the inherited _componentLoader during
        // construction. All are registered before the instance becomes visible through
        // getInstance.
        _componentLoader.addLoadedMethod( "e191c3a8f764b560a72ae6153d186632" );
        _componentLoader.addLoadedMethod( "6938ed9f78733b198f42487aac2045c5" );
        _componentLoader.addLoadedMethod( "5e282515154868ababa0af7823ce2145" );
        _componentLoader.addLoadedMethod( "cc724cd0981f673c2be918693f929676" );
        _componentLoader.addLoadedMethod( "554759208e55fe7e2cc5fb57396ee253" );
        _componentLoader.addLoadedMethod( "5397efaf90ef36fc024ae94ec8c83a42" );
        _componentLoader.addLoadedMethod( "68e713536aab48f2e7e4a0602a27dc1b" );
        _componentLoader.addLoadedMethod( "32a1abac680b9c7f235402f449775dab" );
        _componentLoader.addLoadedMethod( "b337ba88ffd4980a78f9d7f48debdd5d" );
        _componentLoader.addLoadedMethod( "48b394ccfbe908f7a71d2535b677450b" );
        _componentLoader.addLoadedMethod( "9a8b7e0c79ccc8992995f564beb9de68" );
        _componentLoader.addLoadedMethod( "57edb8ddb6741148ef6d1d2458ca87e7" );
        _componentLoader.addLoadedMethod( "161c4c5ba654180bf10cf7407a79be90" );
        _componentLoader.addLoadedMethod( "b8e76c7c74a8ab9eb38bc300d35a15ef" );
        _componentLoader.addLoadedMethod( "52a61a09d45595fc90bef66f7b15c127" );
        _componentLoader.addLoadedMethod( "f8d928bfa7f9abaed5ee649b6e031a04" );
        _componentLoader.addLoadedMethod( "2d7be447f131b81a3c19c975c35f9186" );
        _componentLoader.addLoadedMethod( "c63235dbc1e84826a71435fcfbbfd3bd" );
        _componentLoader.addLoadedMethod( "828112d450243584a818672680506409" );
        _componentLoader.addLoadedMethod( "63bb1d935d10b310177385e6be77abdb" );
        _componentLoader.addLoadedMethod( "903b3d96d5a1d40999fba0d713b4b20a" );
        _componentLoader.addLoadedMethod( "fc8cba2ab30e17fb6a21a93f26ccd5bf" );
        _componentLoader.addLoadedMethod( "9ab4976a1d3013a76bf036b851eccd2a" );
        _componentLoader.addLoadedMethod( "a2a04fbb8d59020433a554dc0ca06d10" );
        _componentLoader.addLoadedMethod( "095f5d7ed300c4556f4ef9e4e0a300da" );
        _componentLoader.addLoadedMethod( "f5c19ea8ec2e45b2ac8a52a0acf8318e" );
        _componentLoader.addLoadedMethod( "689d4658fdd9b81bb6fb08a9940c1ff7" );
        _componentLoader.addLoadedMethod( "5ddd4281099dff210d9fffa4b6773aaa" );
        _componentLoader.addLoadedMethod( "1ab18f245ac511364b3c31916647a5d7" );
        _componentLoader.addLoadedMethod( "ce6403d0bbdb1873d6550a5a1bbc9729" );
        _componentLoader.addLoadedMethod( "b51a9d5328b93e8aa0a75a5f915b0546" );
        _componentLoader.addLoadedMethod( "315589f8197783a2fb855b91a63ceb19" );
        _componentLoader.addLoadedMethod( "def5998b9b222e93daefb9a06f30c810" );
        _componentLoader.addLoadedMethod( "98c59bc3c6b80179428c4ea7953a462f" );
        _componentLoader.addLoadedMethod( "429d422b7a1adb0f7a8407686075c405" );
        _componentLoader.addLoadedMethod( "80fe7b9c998ed4a95e45212016e11725" );
        _componentLoader.addLoadedMethod( "1128d812c60a6940ef905a96f7363fbd" );
        _componentLoader.addLoadedMethod( "43fecf1ba5e8c25a9b315da169a05ae5" );
        _componentLoader.addLoadedMethod( "997c71b926168263914ac104b590c0f1" );
        _componentLoader.addLoadedMethod( "1653495b1468eee928a0ad583d383246" );
        _componentLoader.addLoadedMethod( "ec1beb3489136a3694914ed1eb30d131" );
        _componentLoader.addLoadedMethod( "d13298500591492a2c6f435387538849" );
        _componentLoader.addLoadedMethod( "68df9b1f522fae98386025b0193c60f7" );
    }

    /* ------------------------------------------------------------------------
        Networked instance. Initialized at class loading.
    ------------------------------------------------------------------------ */
    public static Component getInstance()
    {
        // Never null once the class is usable, because the static initialiser assigns it before
        // any caller can reach this method.
        return _instance;
    }

    /* ------------------------------------------------------------------------
        Component traits.
    ------------------------------------------------------------------------ */
    @Override()
    public String name()
    {
        return "com.teldefen.drivers.gps";
    }
    @Override()
    public String version()
    {
        return "3.2.5-358-gd1763d1";
    }
    @Override()
    public String revision()
    {
        return "2";
    }

    /* ------------------------------------------------------------------------
        Component thread management hooks.
    ------------------------------------------------------------------------ */

    @Override()
    protected void start()
    {
        // Publish to events warehouse.
        EventStore.getInstance().put( GpsAntennaPresenceEventData.info() );
        // Each put hands over a shared static EventInfo, so calling start again passes the same
        // five objects. How the store treats a repeat is decided by EventStore.
        EventStore.getInstance().put( RTCSynchroEventData.info() );
        EventStore.getInstance().put( GpsAlimEventData.info() );
        EventStore.getInstance().put( GpsFixEventData.info() );
        EventStore.getInstance().put( GpsSensorAssistedEventData.info() );
        // Generate an "init" event.
        if( _cpnInitialized )
        {
            // Sent only when the inherited _cpnInitialized flag is set. The five event
            // descriptions above are published in either case.
            updateStatus( "com.teldefen.drivers.gps", 0, 0L, _index, getCategory() );
        }
    }

    @Override()
    protected boolean isStopped()
    {
        // Always false: this component never reports itself as stopped.
        return false;
    }

    /* ------------------------------------------------------------------------
        Instances network allocators.
    ------------------------------------------------------------------------ */

    @Override()
    public Gps prvGps( String clientName )
    {
        // Passing true sets the communication-exception flag on the new port; prvNEGps below makes
        // the same call with false.
        return new Gps( clientName, true );
    }
    @Override()
    public Gps prvNEGps( String clientName )
    {
        return new Gps( clientName, false );
    }

    /**
     * Must stay without an initialiser. Static initialisers run in textual order, so writing =
     * null here would run after the static block and clear the instance it created.
     */
    private static Component _instance;
}
