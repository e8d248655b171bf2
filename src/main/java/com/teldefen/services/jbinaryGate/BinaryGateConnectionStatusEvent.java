/*
 * Publishes a connection status sample. set clears the inherited _packed buffer, packs the current
 * time followed by status, groupid and serverTimestamp, and then fires the event. getSignature
 * names the same fields in the same order, so each name lines up with its packed value.
 */
package com.teldefen.services.jbinaryGate;

import com.teldefen.tools.events.Event;
import com.teldefen.tools.events.IncompatibleEventVersionException;
import com.teldefen.tools.events.Publisher;
import com.teldefen.tools.std.BuffRef;
import com.teldefen.tools.sys.Time;

public class BinaryGateConnectionStatusEvent extends Event
{
  public void checkFields () throws IncompatibleEventVersionException
  {}
  
  public BinaryGateConnectionStatusEvent (Publisher publisher, int maxSize, boolean doSort)
  {
    super("BinaryGateConnectionStatusEvent", "", publisher, 62, maxSize, 17, doSort);
  }
  
  /**
   * Synchronized because the reset and the four packs all reuse one shared buffer, and two
   * concurrent callers would otherwise mix their values. It returns the result of trigger.
   */
  public synchronized int set (boolean status_, int groupid_, int serverTimestamp_)
  {
    _packed.resetData();

    _packed.pack(Time.getTime()); // __storetime__

    _packed.pack(status_);
    _packed.pack(groupid_);
    _packed.pack(serverTimestamp_);

    return super.trigger();
  }

  public BuffRef getSignature ()
  {
    _packed.resetSignature();

    _packed.signPack("__storetime__");

    _packed.signPack("status");
    _packed.signPack("groupid");
    _packed.signPack("serverTimestamp");

    // Copies the built signature into the inherited _signature, which each call refills and
    // returns.
    _packed.getSignature(_signature);

    return _signature;
  }
}
