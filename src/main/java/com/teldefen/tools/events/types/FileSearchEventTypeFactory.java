/*
 * Singleton factory whose create wraps a delegate EventData in a new FileSearchEventType on each
 * call and whose getName returns a fixed label.
 */
package com.teldefen.tools.events.types;

import com.teldefen.tools.events.EventData;
import com.teldefen.tools.events.EventFactory;

public class FileSearchEventTypeFactory implements EventFactory {
  
  public static final FileSearchEventTypeFactory INSTANCE = new FileSearchEventTypeFactory();
  
  /**
   * Private, so INSTANCE is the only instance.
   */
  private FileSearchEventTypeFactory() { }
  
  
  public EventData create(EventData delegate) {
    return new FileSearchEventType(delegate);
  }
  @Override  public String getName() { return "FileSearchEventTypeFactory"; }
}
