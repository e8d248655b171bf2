/*
 * Describes the HFP state event for registration: its event name, a fixed type string, the package
 * name as publisher, and the singleton factory that builds HFPStateEventData.
 */
package com.teldefen.drivers.bluetoothServer;

import com.teldefen.tools.events.EventFactory;
import com.teldefen.tools.events.EventInfo;

public class HFPStateEventInfo implements EventInfo {
    @Override
    public String getEvent() {
        return "HFPStateEvent";
    }

    @Override
    public String getType() {
        return "";
    }

    @Override
    public String getPublisher() {
        return "com.teldefen.drivers.bluetoothServer";
    }

    @Override
    public EventFactory getFactory() {
        return HFPStateEventFactory.INSTANCE;
    }
}
