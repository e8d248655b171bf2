/*
 * Singleton factory whose create builds a new FileEditEventType from a delegate EventData on every
 * call, with getName returning a fixed label.
 */
package com.teldefen.tools.events.types;

import com.teldefen.tools.events.EventData;
import com.teldefen.tools.events.EventFactory;

public class FileEditEventTypeFactory implements EventFactory {
  
  public static final FileEditEventTypeFactory INSTANCE = new FileEditEventTypeFactory();
  
  /**
   * Private, so INSTANCE stays the only instance.
   */
  private FileEditEventTypeFactory() { }
  
  
  public EventData create(EventData delegate) {
    return new FileEditEventType(delegate);
  }
  @Override  public String getName() { return "FileEditEventTypeFactory"; }
}
