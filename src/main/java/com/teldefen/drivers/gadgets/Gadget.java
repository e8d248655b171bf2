/*
 * A Gadget is a port whose work is done by native methods. Constructing one stores the
 * communication-exception flag, then hands the client name to native initialisation. init and
 * setComTimeout each cache their argument in a Java field before passing it to the native side.
 * The getters read those cached values back and never query the native state. Ports are built
 * through the package-private constructors, normally via the allocators of the gadgets Component.
 */
package com.teldefen.drivers.gadgets;

import com.teldefen.tools.cpn.Port;
import com.teldefen.tools.std.IntRef;

public class Gadget
    extends Port
{
    /* ------------------------------------------------------------------------
        Package-local constructors.
    ------------------------------------------------------------------------ */
    Gadget( String clientName )
    {
        // The flag is set before _initialize so it is already in place during native
        // initialisation. This form is the same as passing false.
        _comExcept = false;
        _initialize( clientName );
    }
    Gadget( String clientName, boolean comExcept )
    {
        _comExcept = comExcept;
        _initialize( clientName );
    }

    /* ------------------------------------------------------------------------
        Native initialization method.
    ------------------------------------------------------------------------ */
    private native void _initialize( String clientName );

    /* ------------------------------------------------------------------------
        Local init method implementation.
    ------------------------------------------------------------------------ */
    private native void _init( int gadget_type );
    public void init( int gadget_type )
    {
        // The type is cached before the native call, so getgadget_type reports the requested type
        // even if _init then throws. Until init runs, the cached value stays -1.
        _gadget_type = gadget_type;
        _init( gadget_type );
    }

    /* ------------------------------------------------------------------------
        Network timeout function declarations.
    ------------------------------------------------------------------------ */
    private native void _setComTimeout( int msec );
    /**
     * Synchronized with getComTimeout on the same port, so a reader waits until the native call
     * has finished too. A port that was never set reports -1.
     */
    public synchronized void setComTimeout( int msec )
    {
        _internalComTimeout = msec;
        _setComTimeout( _internalComTimeout );
    }
    public synchronized int getComTimeout()
    {
        return _internalComTimeout;
    }
    /* ------------------------------------------------------------------------
        Read-only port getters.
    ------------------------------------------------------------------------ */
    public void getgadget_type( IntRef ret )
    {
        // Writes into the caller's holder instead of returning a value; a null holder throws
        // NullPointerException.
        ret.value = _gadget_type;
    }

    /* ------------------------------------------------------------------------
        Class function (action) declarations.
    ------------------------------------------------------------------------ */

    public native int start();
    /**
     * These actions, like the private natives, resolve in the library loaded by the gadgets
     * Component static initialiser. The meaning of their int results is defined on the native
     * side.
     */
    public native int stop();
    public native int setAlimMode( boolean status );
    public native int getAlimMode();
    /* ------------------------------------------------------------------------
        Class instance data members.
    ------------------------------------------------------------------------ */

    private int _internalComTimeout = -1;
    protected int _gadget_type = -1;
} // class Gadget
