/*
 * Singleton factory whose create builds a new ContactEditEventType around the given delegate on
 * every call, with getName giving a fixed label.
 */
package com.teldefen.tools.events.types;

import com.teldefen.tools.events.EventData;
import com.teldefen.tools.events.EventFactory;

public class ContactEditEventTypeFactory implements EventFactory {
  
  public static final ContactEditEventTypeFactory INSTANCE = new ContactEditEventTypeFactory();
  
  /**
   * Private, so INSTANCE is the only instance.
   */
  private ContactEditEventTypeFactory() { }
  
  
  public EventData create(EventData delegate) {
    return new ContactEditEventType(delegate);
  }
  @Override  public String getName() { return "ContactEditEventTypeFactory"; }
}
