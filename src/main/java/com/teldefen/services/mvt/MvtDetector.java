/*
 * Port backed by native code that reports the last movement time as an int. Both constructors set
 * _comExcept before calling the native _initialize. The timeout setter keeps a Java copy, so
 * getComTimeout returns it without a native call.
 */
package com.teldefen.services.mvt;

import com.teldefen.tools.cpn.Port;

public class MvtDetector extends Port

  {
    public native int lastMvtTime ();


    MvtDetector ( String publisherId )

      {
        _comExcept = false ;
        _initialize( publisherId );
      }
    MvtDetector ( String publisherId, boolean genException )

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
