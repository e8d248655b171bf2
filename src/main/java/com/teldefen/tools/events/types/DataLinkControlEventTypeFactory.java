/*
 * Singleton factory whose create builds a new DataLinkControlEventType around a delegate EventData
 * each time, with getName returning a fixed label.
 */
package com.teldefen.tools.events.types;

import com.teldefen.tools.events.EventData;
import com.teldefen.tools.events.EventFactory;

public class DataLinkControlEventTypeFactory implements EventFactory {
  
  public static final DataLinkControlEventTypeFactory INSTANCE = new DataLinkControlEventTypeFactory();
  
  /**
   * Private, so INSTANCE stays the only instance.
   */
  private DataLinkControlEventTypeFactory() { }
  
  
  public EventData create(EventData delegate) {
    return new DataLinkControlEventType(delegate);
  }
  @Override  public String getName() { return "DataLinkControlEventTypeFactory"; }
}
