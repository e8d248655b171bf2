/*
 * Singleton factory, reached through INSTANCE and handed out by the merge event descriptor. Its
 * create method wraps a generic event in RemoteFileMergeEventData.
 */
package com.teldefen.services.update;

import com.teldefen.tools.events.EventData;
import com.teldefen.tools.events.EventFactory;

public class RemoteFileMergeEventFactory implements EventFactory {
  public static final RemoteFileMergeEventFactory INSTANCE = new RemoteFileMergeEventFactory();

  private RemoteFileMergeEventFactory() {
  }

  public String getName() {
    return "RemoteFileMergeEventFactory";
  }

  public EventData create(EventData e) {
    return new RemoteFileMergeEventData(e);
  }

}
