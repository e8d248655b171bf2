/*
 * Lists the six port factory methods that Component implements, a prv form and a prvNE form for
 * each of the three port types.
 */
package com.teldefen.drivers.bluetoothServer;

public interface IComponent
{
    public BluetoothServer prvBluetoothServer(String clientName);
    public BluetoothServer prvNEBluetoothServer(String clientName);
    public BluetoothServerHFK prvBluetoothServerHFK(String clientName);
    public BluetoothServerHFK prvNEBluetoothServerHFK(String clientName);
    public BluetoothServerMusic prvBluetoothServerMusic(String clientName);
    public BluetoothServerMusic prvNEBluetoothServerMusic(String clientName);
}
