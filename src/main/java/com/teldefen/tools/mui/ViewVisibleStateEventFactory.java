/*
 * Singleton factory that turns generic EventData into ViewVisibleStateEventData, whose fields read
 * appKey, viewKey and state from the data passed to its EventData superclass.
 */
package com.teldefen.tools.mui;

import com.teldefen.tools.events.EventData;
import com.teldefen.tools.events.EventFactory;

/**
 * Event factory for the event ViewVisibleStateEvent.
 */
public class ViewVisibleStateEventFactory implements EventFactory {

  public final static  ViewVisibleStateEventFactory INSTANCE = new ViewVisibleStateEventFactory();

  /**
   * The constructor is private, so callers use INSTANCE, which ViewVisibleStateEventInfo returns.
   */
  private ViewVisibleStateEventFactory() {
  }
  
  public EventData create(EventData eventData){
    return new ViewVisibleStateEventData(eventData);
  }

  public String getName() {
    return "ViewVisibleStateEventFactory";
  }

}
