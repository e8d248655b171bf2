/*
 * Typed EventData wrapper that adds no fields of its own, hands the delegate to the base class and
 * names its singleton factory.
 */
package com.teldefen.tools.events.types;

import com.teldefen.tools.events.EventData;
import com.teldefen.tools.events.EventFactory;

public class ContactDisplayEventType extends EventData {
  /**
   * Empty, so getSigs returns a zero-length array.
   */
  private static final String[] event_sigs = {};
  
  
  public static String[] getSigs() { return event_sigs; }
  
  public ContactDisplayEventType(EventData delegate) {
    super(delegate);
  }
  
  @Override  public EventFactory getFactory() { return ContactDisplayEventTypeFactory.INSTANCE; }
}
