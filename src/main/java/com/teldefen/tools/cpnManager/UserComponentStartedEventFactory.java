/*
 * Single shared factory whose private constructor leaves INSTANCE as the only one; it turns
 * generic event data into UserComponentStartedEventData.
 */
package com.teldefen.tools.cpnManager;

import com.teldefen.tools.events.EventData;
import com.teldefen.tools.events.EventFactory;

public class UserComponentStartedEventFactory implements EventFactory {
  public static final UserComponentStartedEventFactory INSTANCE = new UserComponentStartedEventFactory();

  private UserComponentStartedEventFactory() {
  }

  public EventData create(EventData eventData) {
    return new UserComponentStartedEventData(eventData);
  }

  public String getName() {
    return "UserComponentStartedEventFactory";
  }
}
