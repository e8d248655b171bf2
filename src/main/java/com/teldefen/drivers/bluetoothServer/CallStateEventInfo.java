/*
 * Describes the call state event for registration: its event name, a fixed type string, the
 * package name as publisher, and the singleton factory that builds CallStateEventData.
 */
package com.teldefen.drivers.bluetoothServer;

import com.teldefen.tools.events.EventFactory;
import com.teldefen.tools.events.EventInfo;

public class CallStateEventInfo implements EventInfo {
    @Override
    public String getEvent() {
        return "CallStateEvent";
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
        return CallStateEventFactory.INSTANCE;
    }
}
