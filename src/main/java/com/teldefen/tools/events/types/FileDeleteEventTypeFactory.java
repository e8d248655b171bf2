/*
 * Singleton factory whose create builds a new FileDeleteEventType around a delegate EventData on
 * each call, with getName returning a fixed label.
 */
package com.teldefen.tools.events.types;

import com.teldefen.tools.events.EventData;
import com.teldefen.tools.events.EventFactory;

public class FileDeleteEventTypeFactory implements EventFactory {
  
  public static final FileDeleteEventTypeFactory INSTANCE = new FileDeleteEventTypeFactory();
  
  /**
   * Private, so INSTANCE stays the only instance.
   */
  private FileDeleteEventTypeFactory() { }
  
  
  public EventData create(EventData delegate) {
    return new FileDeleteEventType(delegate);
  }
  @Override  public String getName() { return "FileDeleteEventTypeFactory"; }
}
