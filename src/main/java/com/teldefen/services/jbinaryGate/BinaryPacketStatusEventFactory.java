/*
 * Factory that wraps a generic EventData in a BinaryPacketStatusEventData. The private constructor
 * keeps INSTANCE as the only object, which the matching info class returns.
 */
package com.teldefen.services.jbinaryGate;

import com.teldefen.tools.events.EventData;
import com.teldefen.tools.events.EventFactory;

public class BinaryPacketStatusEventFactory implements EventFactory
{
  private BinaryPacketStatusEventFactory ()
  { }
  
  public EventData create (EventData ed)
  {
    return new BinaryPacketStatusEventData(ed);
  }
  
  public String getName ()
  { return "BinaryPacketStatusEventFactory"; }
  
  public static final BinaryPacketStatusEventFactory INSTANCE =
    new BinaryPacketStatusEventFactory();
}
