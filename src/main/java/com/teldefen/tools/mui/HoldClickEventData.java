package com.teldefen.tools.mui;

import com.teldefen.tools.events.EventData;
import com.teldefen.tools.events.EventInfo;

/**
 * This event is raised when the user presses the screen during a long time on an MDI HMI application view
 *
 */
public class HoldClickEventData extends EventData {
    
    /**
     * The instance initializer below runs after this super call, so the four values are read from
     * the given data.
     */
    public HoldClickEventData(EventData eventData) {
		super(eventData);
	}
    
    /**
     * Key of the application.
     */
    public int appKey;
    
    /**
     * Key of the widget.
     */
    public int widgetKey;
    
    /**
     * The horizontal position where the long click occurred
     */
    public int clickPosX;
    
    /**
     * The vertical position where the long click occurred
     */
    public int clickPosY;
    
    {
        // All four values are read as ints by key name.
        appKey = getIntValue("appKey");
        widgetKey = getIntValue("widgetKey");
        clickPosX = getIntValue("clickPosX");
        clickPosY = getIntValue("clickPosY");
    }
    
    private static final HoldClickEventInfo _info = new HoldClickEventInfo();

	/**
	 * Get the event information for this type of event.
	 * @return The event information.
	 */
	static public EventInfo info() {
		return _info;
	}

}
