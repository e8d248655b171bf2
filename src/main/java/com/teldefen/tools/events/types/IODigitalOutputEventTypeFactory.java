/*
 * Singleton factory whose create wraps a delegate EventData in a new IODigitalOutputEventType on
 * every call and whose getName returns a fixed label.
 */
package com.teldefen.tools.events.types;

import com.teldefen.tools.events.EventData;
import com.teldefen.tools.events.EventFactory;

public class IODigitalOutputEventTypeFactory implements EventFactory {
  
  public static final IODigitalOutputEventTypeFactory INSTANCE = new IODigitalOutputEventTypeFactory();
  
  /**
   * Private, so INSTANCE remains the only instance.
   */
  private IODigitalOutputEventTypeFactory() { }
  
  
  public EventData create(EventData delegate) {
    return new IODigitalOutputEventType(delegate);
  }
  @Override  public String getName() { return "IODigitalOutputEventTypeFactory"; }
}
