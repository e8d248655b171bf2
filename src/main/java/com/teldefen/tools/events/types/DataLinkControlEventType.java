/*
 * Typed EventData wrapper with no fields of its own that forwards the delegate to the base class
 * and names its singleton factory.
 */
package com.teldefen.tools.events.types;

import com.teldefen.tools.events.EventData;
import com.teldefen.tools.events.EventFactory;

public class DataLinkControlEventType extends EventData {
  /**
   * Empty, so getSigs yields a zero-length array.
   */
  private static final String[] event_sigs = {};
  
  
  public static String[] getSigs() { return event_sigs; }
  
  public DataLinkControlEventType(EventData delegate) {
    super(delegate);
  }
  
  @Override  public EventFactory getFactory() { return DataLinkControlEventTypeFactory.INSTANCE; }
}
