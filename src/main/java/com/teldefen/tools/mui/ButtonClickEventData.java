/*
 * Typed view of a ButtonClickEvent. The constructor reads the application key, the widget key and
 * the click's X and Y position as integers from the generic event data into public fields. info()
 * returns one static descriptor shared by every instance.
 */
package com.teldefen.tools.mui;

import com.teldefen.tools.events.EventData;
import com.teldefen.tools.events.EventInfo;

/**
 * Data for the ButtonClickEvent.
 */
public class ButtonClickEventData extends EventData {
    public int appKey;
    public int widgetKey;
    public int clickPosX;
    public int clickPosY;
    private static final ButtonClickEventInfo _info = new ButtonClickEventInfo();

    public ButtonClickEventData(EventData data) {
        super(data);
        this.appKey = getIntValue("appKey");
        this.widgetKey = getIntValue("widgetKey");
        this.clickPosX = getIntValue("clickPosX");
        this.clickPosY = getIntValue("clickPosY");
    }

    /**
     * Returns the "ButtonClickEvent" event information.
     * @return the EventInfo
     */
    public static EventInfo info() {
        return _info;
    }
}
