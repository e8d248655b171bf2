/*
 * Port driven by native code that switches the proxy on or off and adds or removes clients by MAC
 * address. Each client call takes either a String or a BuffRef and returns a boolean. The
 * constructors set _comExcept before the native _initialize, and the synchronized timeout setter
 * keeps a Java copy that getComTimeout returns.
 */
package com.teldefen.tools.dnsProxy;

import com.teldefen.tools.cpn.Port;
import com.teldefen.tools.std.BuffRef;

public class DnsProxy extends Port

  {
    public native void setActive ( boolean bactive );

    public native boolean addClient ( String mac );
    public native boolean addClient ( BuffRef mac );

    public native boolean delClient ( String mac );
    public native boolean delClient ( BuffRef mac );

    DnsProxy ( String publisherId )

      {
        _comExcept = false ;
        _initialize( publisherId );
      }
    DnsProxy ( String publisherId, boolean genException )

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
     * Stays -1 until setComTimeout is first called.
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
