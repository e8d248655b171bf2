/*
 * Singleton factory whose create builds a new DisplayCategoryEventType around a delegate on each
 * call and whose getName returns a fixed label.
 */
package com.teldefen.tools.events.types;

import com.teldefen.tools.events.EventData;
import com.teldefen.tools.events.EventFactory;

public class DisplayCategoryEventTypeFactory implements EventFactory {
  
  public static final DisplayCategoryEventTypeFactory INSTANCE = new DisplayCategoryEventTypeFactory();
  
  /**
   * Private, so INSTANCE stays the only instance.
   */
  private DisplayCategoryEventTypeFactory() { }
  
  
  public EventData create(EventData delegate) {
    return new DisplayCategoryEventType(delegate);
  }
  @Override  public String getName() { return "DisplayCategoryEventTypeFactory"; }
}
