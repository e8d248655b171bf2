/*
 * Describes the Bluetooth state event for registration. It gives the event name, a fixed type
 * string, the package name as publisher, and the singleton factory that builds the typed data.
 */
package com.teldefen.drivers.bluetoothServer;

import com.teldefen.tools.events.EventFactory;
import com.teldefen.tools.events.EventInfo;

public class BluetoothStateEventInfo implements EventInfo {
    @Override
    public String getEvent() {
        return "BluetoothStateEvent";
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
        return BluetoothStateEventFactory.INSTANCE;
    }
}
