/*
 * Fixed metadata for the packet status event: its name, the publisher package, an empty type
 * string and the factory for its typed data.
 */
package com.teldefen.services.jbinaryGate;

import com.teldefen.tools.events.EventFactory;
import com.teldefen.tools.events.EventInfo;

public class BinaryPacketStatusEventInfo implements EventInfo
{
  public String getEvent ()
  { return "BinaryPacketStatusEvent"; }

  public String getPublisher ()
  { return "com.teldefen.services.jbinaryGate"; }

  public String getType ()
  { return ""; }
  
  public EventFactory getFactory ()
  { return BinaryPacketStatusEventFactory.INSTANCE; }
}
