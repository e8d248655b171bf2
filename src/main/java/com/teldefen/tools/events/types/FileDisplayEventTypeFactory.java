/*
 * Singleton factory whose create wraps the delegate EventData in a fresh FileDisplayEventType on
 * each call and whose getName gives a fixed label.
 */
package com.teldefen.tools.events.types;

import com.teldefen.tools.events.EventData;
import com.teldefen.tools.events.EventFactory;

public class FileDisplayEventTypeFactory implements EventFactory {
  
  public static final FileDisplayEventTypeFactory INSTANCE = new FileDisplayEventTypeFactory();
  
  /**
   * Private, so INSTANCE is the sole instance.
   */
  private FileDisplayEventTypeFactory() { }
  
  
  public EventData create(EventData delegate) {
    return new FileDisplayEventType(delegate);
  }
  @Override  public String getName() { return "FileDisplayEventTypeFactory"; }
}
