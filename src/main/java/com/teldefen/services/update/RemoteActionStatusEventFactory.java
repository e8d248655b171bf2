/*
 * Singleton factory, reached through INSTANCE and handed out by the status event descriptor. Its
 * create method wraps a generic event in RemoteActionStatusEventData.
 */
package com.teldefen.services.update;

import com.teldefen.tools.events.EventData;
import com.teldefen.tools.events.EventFactory;

public class RemoteActionStatusEventFactory implements EventFactory {
  public static final RemoteActionStatusEventFactory INSTANCE = new RemoteActionStatusEventFactory();

  private RemoteActionStatusEventFactory() {
  }

  public String getName() {
    return "RemoteActionStatusEventFactory";
  }

  public EventData create(EventData e) {
    return new RemoteActionStatusEventData(e);
  }

}
