/*
 * Single shared factory that turns generic event data into ComponentStartingEventData; the private
 * constructor leaves INSTANCE as the only one.
 */
package com.teldefen.tools.cpnManager;

import com.teldefen.tools.events.EventData;
import com.teldefen.tools.events.EventFactory;

public class ComponentStartingEventFactory implements EventFactory {
  public static final ComponentStartingEventFactory INSTANCE = new ComponentStartingEventFactory();

  private ComponentStartingEventFactory() {
  }

  public EventData create(EventData eventData) {
    return new ComponentStartingEventData(eventData);
  }

  public String getName() {
    return "ComponentStartingEventFactory";
  }
}
