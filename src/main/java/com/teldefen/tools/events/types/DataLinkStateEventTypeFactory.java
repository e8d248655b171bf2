/*
 * Singleton factory whose create wraps a delegate EventData in a new DataLinkStateEventType on
 * each call and whose getName gives a fixed label.
 */
package com.teldefen.tools.events.types;

import com.teldefen.tools.events.EventData;
import com.teldefen.tools.events.EventFactory;

public class DataLinkStateEventTypeFactory implements EventFactory {
  
  public static final DataLinkStateEventTypeFactory INSTANCE = new DataLinkStateEventTypeFactory();
  
  /**
   * Private, so INSTANCE is the only instance.
   */
  private DataLinkStateEventTypeFactory() { }
  
  
  public EventData create(EventData delegate) {
    return new DataLinkStateEventType(delegate);
  }
  @Override  public String getName() { return "DataLinkStateEventTypeFactory"; }
}
