/*
 * Singleton factory whose create builds a new IOAlarmEventType from a delegate EventData on each
 * call and whose getName returns a fixed label.
 */
package com.teldefen.tools.events.types;

import com.teldefen.tools.events.EventData;
import com.teldefen.tools.events.EventFactory;

public class IOAlarmEventTypeFactory implements EventFactory {
  
  public static final IOAlarmEventTypeFactory INSTANCE = new IOAlarmEventTypeFactory();
  
  /**
   * Private, so INSTANCE is the sole instance.
   */
  private IOAlarmEventTypeFactory() { }
  
  
  public EventData create(EventData delegate) {
    return new IOAlarmEventType(delegate);
  }
  @Override  public String getName() { return "IOAlarmEventTypeFactory"; }
}
