/*
 * Port whose work is done in native code: it can be switched active, and getClient takes a BuffRef
 * for a MAC address and returns a boolean. The constructors store the exception flag before the
 * native _initialize runs, and setComTimeout keeps the value in Java before passing it on.
 */
package com.teldefen.tools.dhcpServer;

import com.teldefen.tools.cpn.Port;
import com.teldefen.tools.std.BuffRef;

public class DhcpServer extends Port

  {
    public native void setActive ( boolean bstate );

    public native boolean getClient ( BuffRef macAddr );

    DhcpServer ( String publisherId )

      {
        _comExcept = false ;
        _initialize( publisherId );
      }
    DhcpServer ( String publisherId, boolean genException )

      {
        _comExcept = genException ;
        _initialize( publisherId );
      }
    private native void _initialize ( String publisherId );

    private native void _init ();

    public void init ()

      {
        _init ();
      }


    private native void _setComTimeout( int timeout );

    /**
     * Stays -1 until setComTimeout is first called, and getComTimeout returns this copy.
     */
    private int _internalComTimeout = -1;
    public synchronized void setComTimeout( int timeout )
      {
        _internalComTimeout=timeout;
        _setComTimeout(_internalComTimeout );
      }
    public synchronized int  getComTimeout()
      { return _internalComTimeout; }


}
