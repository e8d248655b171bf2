/*
 * Singleton factory whose create builds a new IODigitalInputEventType around the given delegate
 * EventData on each call and whose getName gives a fixed label.
 */
package com.teldefen.tools.events.types;

import com.teldefen.tools.events.EventData;
import com.teldefen.tools.events.EventFactory;

public class IODigitalInputEventTypeFactory implements EventFactory {
  
  public static final IODigitalInputEventTypeFactory INSTANCE = new IODigitalInputEventTypeFactory();
  
  /**
   * Private, so INSTANCE stays the only instance.
   */
  private IODigitalInputEventTypeFactory() { }
  
  
  public EventData create(EventData delegate) {
    return new IODigitalInputEventType(delegate);
  }
  @Override  public String getName() { return "IODigitalInputEventTypeFactory"; }
}
