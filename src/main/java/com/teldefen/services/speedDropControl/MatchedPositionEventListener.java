package com.teldefen.services.speedDropControl;

import com.teldefen.services.carto.MatchedPositionEventData;
import com.teldefen.tools.events.EventData;
import com.teldefen.tools.events.EventListener;

/**
 * Listener for the cartographic matched position event (speed limit).
 */
public class MatchedPositionEventListener
  implements EventListener {
  private static final Component CPN = Component.getInstance();


/**
 *
 * Dispatch the event to the corresponding implementation
 */
  public void dispatchEvent(EventData event,int sender,int lostMessages) {
    // Other event types are ignored. Only the speed limit of a matched position reaches the
    // singleton implementation.
    if (event instanceof MatchedPositionEventData) {
      final MatchedPositionEventData eventData = (MatchedPositionEventData)event;
      SpeedDropControl_impl.getInstance().updateCartoMaxSpeed(eventData.speedLimit);
    }
  }
}
