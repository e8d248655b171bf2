/*
 * Typed EventData wrapper with no fields of its own that hands the delegate to the base class and
 * names its singleton factory.
 */
package com.teldefen.tools.events.types;

import com.teldefen.tools.events.EventData;
import com.teldefen.tools.events.EventFactory;

public class IOButtonEventType extends EventData {
  /**
   * Empty, so getSigs gives a zero-length array.
   */
  private static final String[] event_sigs = {};
  
  
  public static String[] getSigs() { return event_sigs; }
  
  public IOButtonEventType(EventData delegate) {
    super(delegate);
  }
  
  @Override  public EventFactory getFactory() { return IOButtonEventTypeFactory.INSTANCE; }
}
