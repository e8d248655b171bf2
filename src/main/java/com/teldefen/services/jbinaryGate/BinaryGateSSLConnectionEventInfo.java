/*
 * Fixed metadata for the SSL connection event: its name, the publisher package, an empty type
 * string and the factory that builds its typed data.
 */
package com.teldefen.services.jbinaryGate;

import com.teldefen.tools.events.EventFactory;
import com.teldefen.tools.events.EventInfo;

public class BinaryGateSSLConnectionEventInfo implements EventInfo
{
  public String getEvent ()
  { return "BinaryGateSSLConnectionEvent"; }

  public String getPublisher ()
  { return "com.teldefen.services.jbinaryGate"; }

  public String getType ()
  { return ""; }
  
  public EventFactory getFactory ()
  { return BinaryGateSSLConnectionEventFactory.INSTANCE; }
}
