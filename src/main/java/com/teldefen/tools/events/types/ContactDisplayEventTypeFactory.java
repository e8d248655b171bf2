/*
 * Singleton factory whose create call wraps a delegate EventData in a new ContactDisplayEventType
 * each time and whose getName returns a fixed label.
 */
package com.teldefen.tools.events.types;

import com.teldefen.tools.events.EventData;
import com.teldefen.tools.events.EventFactory;

public class ContactDisplayEventTypeFactory implements EventFactory {
  
  public static final ContactDisplayEventTypeFactory INSTANCE = new ContactDisplayEventTypeFactory();
  
  /**
   * Private, so INSTANCE stays the only instance.
   */
  private ContactDisplayEventTypeFactory() { }
  
  
  public EventData create(EventData delegate) {
    return new ContactDisplayEventType(delegate);
  }
  @Override  public String getName() { return "ContactDisplayEventTypeFactory"; }
}
