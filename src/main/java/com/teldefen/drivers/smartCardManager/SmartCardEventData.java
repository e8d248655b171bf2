/*
 * Typed view of a smart-card event. The constructor wraps a generic EventData and copies its
 * isThereACard boolean and key int into public fields. info() hands out the one shared
 * SmartCardEventInfo.
 */
package com.teldefen.drivers.smartCardManager;

import com.teldefen.tools.events.EventData;
import com.teldefen.tools.events.EventInfo;

public class SmartCardEventData extends EventData {
    public boolean isThereACard;
    public int key;
    private static final SmartCardEventInfo _info;

    static {
        _info = new SmartCardEventInfo();
    }

    public SmartCardEventData(final EventData data) {
        super(data);
        isThereACard = getBooleanValue("isThereACard");
        key = getIntValue("key");
    }

    public static EventInfo info() {
        return _info;
    }
}
