/*
 * Singleton factory whose create wraps a delegate EventData in a new GeoPositionEventType on each
 * call, with getName giving a fixed label.
 */
package com.teldefen.tools.events.types;

import com.teldefen.tools.events.EventData;
import com.teldefen.tools.events.EventFactory;

public class GeoPositionEventTypeFactory implements EventFactory {
  
  public static final GeoPositionEventTypeFactory INSTANCE = new GeoPositionEventTypeFactory();
  
  /**
   * Private, so INSTANCE is the only instance.
   */
  private GeoPositionEventTypeFactory() { }
  
  
  public EventData create(EventData delegate) {
    return new GeoPositionEventType(delegate);
  }
  @Override  public String getName() { return "GeoPositionEventTypeFactory"; }
}
