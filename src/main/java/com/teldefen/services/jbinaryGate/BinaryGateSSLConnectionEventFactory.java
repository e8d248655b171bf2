/*
 * Factory that turns a generic EventData into a BinaryGateSSLConnectionEventData. The private
 * constructor leaves INSTANCE as the single object, and the matching info class hands it out.
 */
package com.teldefen.services.jbinaryGate;

import com.teldefen.tools.events.EventData;
import com.teldefen.tools.events.EventFactory;

public class BinaryGateSSLConnectionEventFactory implements EventFactory
{
  private BinaryGateSSLConnectionEventFactory ()
  { }
  
  public EventData create (EventData ed)
  {
    return new BinaryGateSSLConnectionEventData(ed);
  }
  
  /**
   * Returns a fixed name.
   */
  public String getName ()
  { return "BinaryGateSSLConnectionEventFactory"; }
  
  public static final BinaryGateSSLConnectionEventFactory INSTANCE =
    new BinaryGateSSLConnectionEventFactory();
}
