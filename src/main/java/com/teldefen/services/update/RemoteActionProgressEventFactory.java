/*
 * Singleton factory, reached through INSTANCE and handed out by the progress event descriptor. Its
 * create method wraps a generic event in RemoteActionProgressEventData.
 */
package com.teldefen.services.update;

import com.teldefen.tools.events.EventData;
import com.teldefen.tools.events.EventFactory;

public class RemoteActionProgressEventFactory implements EventFactory {
  public static final RemoteActionProgressEventFactory INSTANCE = new RemoteActionProgressEventFactory();

  private RemoteActionProgressEventFactory() {
  }

  public String getName() {
    return "RemoteActionProgressEventFactory";
  }

  public EventData create(EventData e) {
    return new RemoteActionProgressEventData(e);
  }

}
