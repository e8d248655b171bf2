/*
 * Singleton factory whose create wraps a delegate EventData in a new IOButtonEventType on every
 * call, with getName returning a fixed label.
 */
package com.teldefen.tools.events.types;

import com.teldefen.tools.events.EventData;
import com.teldefen.tools.events.EventFactory;

public class IOButtonEventTypeFactory implements EventFactory {
  
  public static final IOButtonEventTypeFactory INSTANCE = new IOButtonEventTypeFactory();
  
  /**
   * Private, so INSTANCE is the only instance.
   */
  private IOButtonEventTypeFactory() { }
  
  
  public EventData create(EventData delegate) {
    return new IOButtonEventType(delegate);
  }
  @Override  public String getName() { return "IOButtonEventTypeFactory"; }
}
