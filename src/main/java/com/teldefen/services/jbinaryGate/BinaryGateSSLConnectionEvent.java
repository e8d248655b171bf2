/*
 * Publishes an SSL connection sample. set clears the inherited _packed buffer, packs the current
 * time followed by sslRequest, serverResponse and status, and then fires the event. getSignature
 * names those fields in the same order, so each name matches the value packed at that position.
 */
package com.teldefen.services.jbinaryGate;

import com.teldefen.tools.events.Event;
import com.teldefen.tools.events.IncompatibleEventVersionException;
import com.teldefen.tools.events.Publisher;
import com.teldefen.tools.std.BuffRef;
import com.teldefen.tools.sys.Time;

public class BinaryGateSSLConnectionEvent extends Event
{
  public void checkFields () throws IncompatibleEventVersionException
  {}
  
  public BinaryGateSSLConnectionEvent (Publisher publisher, int maxSize, boolean doSort)
  {
    super("BinaryGateSSLConnectionEvent", "", publisher, 64, maxSize, 17, doSort);
  }
  
  /**
   * Synchronized so that concurrent callers cannot interleave their packs in the shared buffer. It
   * returns the result of trigger.
   */
  public synchronized int set (int sslRequest_, int serverResponse_, boolean status_)
  {
    _packed.resetData();

    _packed.pack(Time.getTime()); // __storetime__

    _packed.pack(sslRequest_);
    _packed.pack(serverResponse_);
    _packed.pack(status_);

    return super.trigger();
  }

  public BuffRef getSignature ()
  {
    _packed.resetSignature();

    // The first signed name stands for the Time.getTime() value that set packs before the fields.
    _packed.signPack("__storetime__");

    _packed.signPack("sslRequest");
    _packed.signPack("serverResponse");
    _packed.signPack("status");

    _packed.getSignature(_signature);

    return _signature;
  }
}
