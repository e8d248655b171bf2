/*
 * Publishes a packet status sample. set clears the inherited _packed buffer, packs the current
 * time followed by id, status and connectionType, and then fires the event. getSignature names the
 * same fields in the same order.
 */
package com.teldefen.services.jbinaryGate;

import com.teldefen.tools.events.Event;
import com.teldefen.tools.events.IncompatibleEventVersionException;
import com.teldefen.tools.events.Publisher;
import com.teldefen.tools.std.BuffRef;
import com.teldefen.tools.sys.Time;

public class BinaryPacketStatusEvent extends Event
{
  public void checkFields () throws IncompatibleEventVersionException
  {}
  
  public BinaryPacketStatusEvent (Publisher publisher, int maxSize, boolean doSort)
  {
    super("BinaryPacketStatusEvent", "", publisher, 56, maxSize, 20, doSort);
  }
  
  /**
   * Synchronized because every call resets and refills one shared buffer. Unlike the connection
   * events, status is packed here as an int.
   */
  public synchronized int set (int id_, int status_, int connectionType_)
  {
    _packed.resetData();

    _packed.pack(Time.getTime()); // __storetime__

    _packed.pack(id_);
    _packed.pack(status_);
    _packed.pack(connectionType_);

    return super.trigger();
  }

  public BuffRef getSignature ()
  {
    _packed.resetSignature();

    // Signed first, to match the timestamp that set packs before the three fields.
    _packed.signPack("__storetime__");

    _packed.signPack("id");
    _packed.signPack("status");
    _packed.signPack("connectionType");

    _packed.getSignature(_signature);

    return _signature;
  }
}
