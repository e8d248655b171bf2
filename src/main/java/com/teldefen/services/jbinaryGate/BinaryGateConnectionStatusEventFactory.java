/*
 * Factory that wraps a generic EventData in a BinaryGateConnectionStatusEventData. Its private
 * constructor keeps INSTANCE as the one object, which the matching info class returns.
 */
package com.teldefen.services.jbinaryGate;

import com.teldefen.tools.events.EventData;
import com.teldefen.tools.events.EventFactory;

public class BinaryGateConnectionStatusEventFactory implements EventFactory
{
  private BinaryGateConnectionStatusEventFactory ()
  { }
  
  public EventData create (EventData ed)
  {
    return new BinaryGateConnectionStatusEventData(ed);
  }
  
  /**
   * Returns a fixed name.
   */
  public String getName ()
  { return "BinaryGateConnectionStatusEventFactory"; }
  
  public static final BinaryGateConnectionStatusEventFactory INSTANCE =
    new BinaryGateConnectionStatusEventFactory();
}
