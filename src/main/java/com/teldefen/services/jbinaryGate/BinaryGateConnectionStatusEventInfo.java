/*
 * Fixed metadata for the connection status event: its name, the publisher package, an empty type
 * string and the factory that builds its typed data.
 */
package com.teldefen.services.jbinaryGate;

import com.teldefen.tools.events.EventFactory;
import com.teldefen.tools.events.EventInfo;

public class BinaryGateConnectionStatusEventInfo implements EventInfo
{
  public String getEvent ()
  { return "BinaryGateConnectionStatusEvent"; }

  public String getPublisher ()
  { return "com.teldefen.services.jbinaryGate"; }

  public String getType ()
  { return ""; }
  
  public EventFactory getFactory ()
  { return BinaryGateConnectionStatusEventFactory.INSTANCE; }
}
