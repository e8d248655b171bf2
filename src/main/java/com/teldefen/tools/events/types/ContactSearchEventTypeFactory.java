/*
 * Singleton factory whose create wraps the given delegate EventData in a fresh
 * ContactSearchEventType on each call and whose getName returns a fixed label.
 */
package com.teldefen.tools.events.types;

import com.teldefen.tools.events.EventData;
import com.teldefen.tools.events.EventFactory;

public class ContactSearchEventTypeFactory implements EventFactory {
  
  public static final ContactSearchEventTypeFactory INSTANCE = new ContactSearchEventTypeFactory();
  
  /**
   * Private, so INSTANCE remains the sole instance.
   */
  private ContactSearchEventTypeFactory() { }
  
  
  public EventData create(EventData delegate) {
    return new ContactSearchEventType(delegate);
  }
  @Override  public String getName() { return "ContactSearchEventTypeFactory"; }
}
