/*
 * Singleton factory whose create builds a new EnergyEventType from the delegate on each call, with
 * getName giving a fixed label.
 */
package com.teldefen.tools.events.types;

import com.teldefen.tools.events.EventData;
import com.teldefen.tools.events.EventFactory;

public class EnergyEventTypeFactory implements EventFactory {
  
  public static final EnergyEventTypeFactory INSTANCE = new EnergyEventTypeFactory();
  
  /**
   * Private, so INSTANCE is the sole instance.
   */
  private EnergyEventTypeFactory() { }
  
  
  public EventData create(EventData delegate) {
    return new EnergyEventType(delegate);
  }
  @Override  public String getName() { return "EnergyEventTypeFactory"; }
}
