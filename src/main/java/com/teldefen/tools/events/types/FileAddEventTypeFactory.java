/*
 * Singleton factory whose create wraps a delegate EventData in a new FileAddEventType on every
 * call and whose getName returns a fixed label.
 */
package com.teldefen.tools.events.types;

import com.teldefen.tools.events.EventData;
import com.teldefen.tools.events.EventFactory;

public class FileAddEventTypeFactory implements EventFactory {
  
  public static final FileAddEventTypeFactory INSTANCE = new FileAddEventTypeFactory();
  
  /**
   * Private, so INSTANCE is the only instance.
   */
  private FileAddEventTypeFactory() { }
  
  
  public EventData create(EventData delegate) {
    return new FileAddEventType(delegate);
  }
  @Override  public String getName() { return "FileAddEventTypeFactory"; }
}
