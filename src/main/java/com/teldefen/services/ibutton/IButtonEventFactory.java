package com.teldefen.services.ibutton;

import com.teldefen.tools.events.EventData;
import com.teldefen.tools.events.EventFactory;

/** Factory class used by application to create new {@link IButtonEventData} instances. */
public class IButtonEventFactory implements EventFactory {
  
  /** Singleton instance of this factory. */
  public static final IButtonEventFactory INSTANCE = new IButtonEventFactory();

  /**
   * Creates new {@link IButtonEventData} instance from received {@link EventData} instance. 
   * Used internally.
   * 
   * @param data received event data
   */
  public EventData create(EventData data) {
    // Each call builds a new IButtonEventData, which copies key, status and timestamp out of data
    // when it is constructed.
    return new IButtonEventData(data);
  }
  
  /** @return name of the class */
  public String getName() { return "IButtonEventFactory"; }
  
  /** Singleton constructor */
  private IButtonEventFactory() {}
}
