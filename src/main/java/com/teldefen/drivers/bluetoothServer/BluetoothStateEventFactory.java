/*
 * Singleton factory that builds a BluetoothStateEventData from a generic event record.
 * BluetoothStateEventInfo.getFactory returns INSTANCE.
 */
package com.teldefen.drivers.bluetoothServer;

import com.teldefen.tools.events.EventData;
import com.teldefen.tools.events.EventFactory;

public class BluetoothStateEventFactory implements EventFactory {

    public final static BluetoothStateEventFactory INSTANCE = new BluetoothStateEventFactory();
    /**
     * The private constructor keeps INSTANCE the only instance.
     */
    private BluetoothStateEventFactory() { }

    @Override
    public EventData create(EventData eventData) { return  new BluetoothStateEventData(eventData); }

    @Override
    public String getName() { return "BluetoothStateEventFactory"; }

}
