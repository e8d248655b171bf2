package com.teldefen.tools.mui;

import com.teldefen.tools.events.EventData;
import com.teldefen.tools.events.EventInfo;

/**
 * Data of the fade event.
 *
 */
public class FadeEventData extends EventData {

	/**
	 * Wraps the incoming event data. The instance initializer below runs after this super call, so
	 * it reads from that data.
	 */
	public FadeEventData(EventData eventData) {
		super(eventData);
	}
	
    /**
    * The fade status. */
	public int status;

    {
        // Runs after super(eventData) returns, before any further constructor code.
        status = getIntValue("status");
    }
	
	private static final FadeEventInfo _info = new FadeEventInfo();

	/**
	 * Get the event information for this type of event.
	 * @return The event information.
	 */
	static public EventInfo info() {
		return _info;
	}
}
