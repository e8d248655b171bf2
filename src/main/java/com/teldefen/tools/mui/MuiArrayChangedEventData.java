package com.teldefen.tools.mui;

import com.teldefen.tools.events.EventData;
import com.teldefen.tools.events.EventInfo;

/**
 * This event is raised when the values of an array change.
 *
 */
public class MuiArrayChangedEventData extends EventData {
    
    /**
     *  The target application key
     */
    public int appKey;
    
    /**
     * The target widget key
     */
    public int widgetKey;
    
    /**
     * The new values.
     *
     */
    public int[] value;
    
    {
        // Although this block appears above the constructor, it runs after super(eventData), so
        // the values come from the given data.
        appKey = getIntValue("appKey");
        widgetKey = getIntValue("widgetKey");
        // The array is read with getIntArrayValue, unlike the int keys above.
        value = getIntArrayValue("value");
    }
    
    private static final MuiArrayChangedEventInfo _info = new MuiArrayChangedEventInfo();

	/**
	 * Get the event information for this type of event.
	 * @return The event information.
	 */
	static public EventInfo info() {
		return _info;
	}

	public MuiArrayChangedEventData(EventData eventData) {
		super(eventData);
	}

}
