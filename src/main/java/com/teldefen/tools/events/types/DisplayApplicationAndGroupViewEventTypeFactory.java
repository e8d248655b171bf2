/*
 * Singleton factory whose create wraps a delegate EventData in a new
 * DisplayApplicationAndGroupViewEventType on each call, so the four field reads happen inside
 * create.
 */
package com.teldefen.tools.events.types;

import com.teldefen.tools.events.EventData;
import com.teldefen.tools.events.EventFactory;

public class DisplayApplicationAndGroupViewEventTypeFactory implements EventFactory {
  
  public static final DisplayApplicationAndGroupViewEventTypeFactory INSTANCE = new DisplayApplicationAndGroupViewEventTypeFactory();
  
  /**
   * Private, so INSTANCE remains the only instance.
   */
  private DisplayApplicationAndGroupViewEventTypeFactory() { }
  
  
  public EventData create(EventData delegate) {
    return new DisplayApplicationAndGroupViewEventType(delegate);
  }
  @Override  public String getName() { return "DisplayApplicationAndGroupViewEventTypeFactory"; }
}
