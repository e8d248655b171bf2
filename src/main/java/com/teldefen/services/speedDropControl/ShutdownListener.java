/*
 * Shuts down the speed drop implementation when a shutdown event's "level" value equals the
 * configured shutdownLevel parameter, which defaults to 10. Other event types and other levels are
 * ignored.
 */
package com.teldefen.services.speedDropControl;

import com.teldefen.tools.boot.ShutdownEventData;
import com.teldefen.tools.dbg.Debug;
import com.teldefen.tools.events.EventData;
import com.teldefen.tools.events.EventListener;

/**
 * Listener shutting down the implementation on the configured shutdown level
 */
public class ShutdownListener
  implements EventListener {

  private static final Component CPN = Component.getInstance();
  private static final Debug DBG = CPN.getDebug();

// EventListener impl.

/**
 * Dispatch the event to the listener
 *
 */
	public void dispatchEvent(EventData event, int remaining, int missed) {

    if (event instanceof ShutdownEventData) {
      final ShutdownEventData eventData = (ShutdownEventData)event;

      // The level is compared against the parameter value current at dispatch, so a configuration
      // change takes effect without re-registering.
      if (eventData.getIntValue("level") == CPN.param_shutdownLevel()) {

DBG.print(
  "ShutdownListener.dispatchEvent shutdown event caught SHD_LVL:{"
  + CPN.param_shutdownLevel() + "}"
  );
        SpeedDropControl_impl.getInstance().shutdown();
      }
    }
	}
}
