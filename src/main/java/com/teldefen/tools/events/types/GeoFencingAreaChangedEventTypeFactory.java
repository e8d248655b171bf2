/*
 * Singleton factory whose create builds a new GeoFencingAreaChangedEventType around the given
 * delegate EventData on every call, and whose getName returns a fixed label.
 */
package com.teldefen.tools.events.types;

import com.teldefen.tools.events.EventData;
import com.teldefen.tools.events.EventFactory;

public class GeoFencingAreaChangedEventTypeFactory implements EventFactory {
  
  public static final GeoFencingAreaChangedEventTypeFactory INSTANCE = new GeoFencingAreaChangedEventTypeFactory();
  
  /**
   * Private, so INSTANCE remains the only instance of this factory.
   */
  private GeoFencingAreaChangedEventTypeFactory() { }
  
  
  public EventData create(EventData delegate) {
    return new GeoFencingAreaChangedEventType(delegate);
  }
  @Override  public String getName() { return "GeoFencingAreaChangedEventTypeFactory"; }
}
