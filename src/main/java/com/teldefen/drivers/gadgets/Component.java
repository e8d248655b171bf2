/*
 * Owns the single gadget driver component. Loading the class loads the gadget native library and
 * builds the only instance, which getInstance returns. Through the IComponent allocators that
 * instance creates Gadget ports, either with or without the communication-exception flag. When the
 * inherited component machinery calls start, the gadget event description is published to the
 * event store, so GadgetEvent data can be rebuilt through its factory. An initial status update
 * follows if the component was already initialised.
 */
package com.teldefen.drivers.gadgets;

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
        // The native library is loaded before the instance is built, so the Gadget natives can
        // link as soon as any port exists. If loading fails, the Error escapes the initialiser,
        // the class is left unusable and getInstance cannot be reached.
        System.loadLibrary( "mdi_gadgets_natives" );
        _instance = new Component();
    }

    /* ------------------------------------------------------------------------
        Service method implementation.
    ------------------------------------------------------------------------ */
    public synchronized int getInstanceNum()
    {
        // Always 0. The private constructor is only called from the static initialiser, so this
        // component never has more than one instance.
        return 0;
    }

    /* ------------------------------------------------------------------------
        Required services management functions.
    ------------------------------------------------------------------------ */
    @Override()
    public ReqGroup[] getReqClass()
    {
        // Returns an empty array: the component declares no required service groups.
        return new ReqGroup[] { };
    }
    /* ------------------------------------------------------------------------
        Class constructor.
    ------------------------------------------------------------------------ */
    private Component()
    {
        // Each of the five identifier strings is passed to the inherited _componentLoader while
        // the instance is built. All are registered before getInstance can return the instance.
        _componentLoader.addLoadedMethod( "7ea5cb7ca98ca74a6a96f921b2b4e0ed" );
        _componentLoader.addLoadedMethod( "8e6141202aad8a78ca470272d28bf369" );
        _componentLoader.addLoadedMethod( "8a0fd7f450c319de2788cb4619771621" );
        _componentLoader.addLoadedMethod( "4f6e9468fbbaa0b4b8c4d0c3ce15e750" );
        _componentLoader.addLoadedMethod( "e9fefe3771d12773e1d37be16a19abf5" );
    }

    /* ------------------------------------------------------------------------
        Networked instance. Initialized at class loading.
    ------------------------------------------------------------------------ */
    public static Component getInstance()
    {
        return _instance;
    }

    /* ------------------------------------------------------------------------
        Component traits.
    ------------------------------------------------------------------------ */
    @Override()
    public String name()
    {
        return "com.teldefen.drivers.gadgets";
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
        EventStore.getInstance().put( GadgetEventData.info() );
        // Generate an "init" event.
        if( _cpnInitialized )
        {
            // Sent only when the inherited _cpnInitialized flag is set. The event description
            // above is published either way, so its factory is in the store even when no status
            // goes out.
            updateStatus( "com.teldefen.drivers.gadgets", 0, 0L, _index, getCategory() );
        }
    }

    @Override()
    protected boolean isStopped()
    {
        return false;
    }

    /* ------------------------------------------------------------------------
        Instances network allocators.
    ------------------------------------------------------------------------ */

    @Override()
    public Gadget prvGadget( String clientName )
    {
        // Passes true as the communication-exception flag; prvNEGadget below differs only by
        // passing false.
        return new Gadget( clientName, true );
    }
    @Override()
    public Gadget prvNEGadget( String clientName )
    {
        return new Gadget( clientName, false );
    }

    /**
     * Must stay without an initialiser. Static initialisers run in textual order, so writing =
     * null here would run after the static block and wipe out the instance it just built.
     */
    private static Component _instance;
}
