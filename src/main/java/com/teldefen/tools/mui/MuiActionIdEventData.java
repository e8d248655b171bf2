package com.teldefen.tools.mui;

import com.teldefen.tools.events.EventData;
import com.teldefen.tools.events.EventInfo;

/**
 * This event is raised when the user generates an interaction with the screen.
 *
 */
public class MuiActionIdEventData extends EventData {
    
    /**
     * An identifier that refers to the event's originator application.
     */
    public int appKey;
    
    /**
     * The unique identifier of the widget that raised the event.
     */
    public int widgetKey;
    
    /**
     * Identifier used to describe a MUI event.
     */
    public int actionId;
    
    /**
     * The user action identifier.
     */
    public int userActionId;
    
    /**
     * The synchronization identifier.
     */
    public int syncId;
	
    /**
     * Unlike the sibling event classes, the fields are read in the constructor body. That is still
     * after super(eventData), so they come from the given data.
     */
    public MuiActionIdEventData(EventData eventData) {
		super(eventData);
        appKey = getIntValue("appKey");
        widgetKey = getIntValue("widgetKey");
        actionId = getIntValue("actionId");
        userActionId = getIntValue("userActionId");
        syncId = getIntValue("syncId");
	}
        
    private static final MuiActionIdEventInfo _info = new MuiActionIdEventInfo();

	/**
	 * Get the event information for this type of event.
	 * @return The event information.
	 */
	static public EventInfo info() {
		return _info;
	}

}
