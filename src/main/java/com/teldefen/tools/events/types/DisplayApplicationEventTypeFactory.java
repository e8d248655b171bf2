/*
 * Singleton factory whose create builds a new DisplayApplicationEventType from a delegate on each
 * call, running its three field reads at that moment.
 */
package com.teldefen.tools.events.types;

import com.teldefen.tools.events.EventData;
import com.teldefen.tools.events.EventFactory;

public class DisplayApplicationEventTypeFactory implements EventFactory {
  
  public static final DisplayApplicationEventTypeFactory INSTANCE = new DisplayApplicationEventTypeFactory();
  
  /**
   * Private, so INSTANCE is the only instance.
   */
  private DisplayApplicationEventTypeFactory() { }
  
  
  public EventData create(EventData delegate) {
    return new DisplayApplicationEventType(delegate);
  }
  @Override  public String getName() { return "DisplayApplicationEventTypeFactory"; }
}
