/*
 * Singleton factory that wraps a generic EventData in a TouchscreenTimeoutEventData.
 * TouchscreenTimeoutEventInfo returns this INSTANCE as the factory for that event.
 */
package com.teldefen.tools.mui;

import com.teldefen.tools.events.EventData;
import com.teldefen.tools.events.EventFactory;

public class TouchscreenTimeoutEventFactory implements EventFactory {

  public final static  TouchscreenTimeoutEventFactory INSTANCE = new TouchscreenTimeoutEventFactory();

  /**
   * The constructor is private, so every caller shares INSTANCE.
   */
  private TouchscreenTimeoutEventFactory() {
  }
  
  public EventData create(EventData eventData){
    return new TouchscreenTimeoutEventData(eventData);
  }

  public String getName() {
    return "TouchscreenTimeoutEventFactory";
  }

}
