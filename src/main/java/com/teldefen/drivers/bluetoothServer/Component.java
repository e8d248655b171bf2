/*
 * Singleton driver component for the Bluetooth server package. Loading the class loads the native
 * library and builds the one instance, which hands out the three port types. start registers the
 * info objects of the four event kinds with the event store, and reports status only when the
 * component is initialized. Each port type has two factory methods: the prv form builds the port
 * with except set to true, and the prvNE form with false.
 */
package com.teldefen.drivers.bluetoothServer;

import com.teldefen.tools.cpn.ReqGroup;
import com.teldefen.tools.events.EventStore;

public class Component extends com.teldefen.tools.cpn.Component implements IComponent
{
    private static Component _instance;

    /**
     * Runs once, when the class is first used. The library is loaded before the instance is built,
     * so the native methods of the ports are bound before any port can be created through
     * getInstance.
     */
    static
    {
        System.loadLibrary("mdi_bluetoothServer_natives");
        _instance = new Component();
    }

    /**
     * Always returns 0, matching the single static instance.
     */
    public synchronized int getInstanceNum() { return 0; }

    public ReqGroup[] getReqClass()
    {
        // No request groups are declared. An empty array is returned, not null.
        return new ReqGroup[]{};
    }

    private Component()
    {
        // Registers twenty-two identifiers with the component loader. They are opaque strings and
        // must be kept exactly as written.
        _componentLoader.addLoadedMethod("e48f6aea8043ff707fbd61a21b812583");
        _componentLoader.addLoadedMethod("5030e0e19dd15db5af41d8a6a10adac2");
        _componentLoader.addLoadedMethod("a5b3bcb86ecacbb2d14e3971925e000f");
        _componentLoader.addLoadedMethod("2f435eeabb6317f82dd8b3b8b24e41b7");
        _componentLoader.addLoadedMethod("ea2f9d7f1fb7d83a0925cb3a0ed339ac");
        _componentLoader.addLoadedMethod("ca85f5dd9dd1b0cd1fec8bbe8babd1fb");
        _componentLoader.addLoadedMethod("dcdf63872e65969b452f905d635a4dbf");
        _componentLoader.addLoadedMethod("03cc181eeb5887cdaffe537bd730f85c");
        _componentLoader.addLoadedMethod("872fae15e94779eaf758ed8850db7624");
        _componentLoader.addLoadedMethod("d12bef8350a61fc07dfdadd98286aec5");
        _componentLoader.addLoadedMethod("c8b2cbe743e49f3620ef6fe72d2e928a");
        _componentLoader.addLoadedMethod("b899e7447f3a9d40f49d5c049e9c1055");
        _componentLoader.addLoadedMethod("dea6c26daad3c3262c78b24fe15a5aad");
        _componentLoader.addLoadedMethod("2e65b0c94e36a08fbeefa874a05001c7");
        _componentLoader.addLoadedMethod("009dd1836ce6fd8434a6cd3c128a3089");
        _componentLoader.addLoadedMethod("6ca18c88048624f55c2f4c839542eea2");
        _componentLoader.addLoadedMethod("04e617885f005650e609dd02fe59d2db");
        _componentLoader.addLoadedMethod("eff2e9b7f24143a2b0569b7346302e52");
        _componentLoader.addLoadedMethod("534251a9fa1206cc3b600326bd6d4357");
        _componentLoader.addLoadedMethod("6d42d0a1591c80590a1a2a83a265f7c4");
        _componentLoader.addLoadedMethod("e4b2d9a91fe580725a2c92d2465577c1");
        _componentLoader.addLoadedMethod("a35071e025c928f1a8542439be0295db");
    }

    /**
     * Returns the instance built in the static block, so it is never null once the class has
     * loaded.
     */
    public static Component getInstance()
    {
        return _instance;
    }

    public String name() { return "com.teldefen.drivers.bluetoothServer"; }

    public String version() { return "3.2.5-358-gd1763d1"; }

    public String revision() { return "2"; }


    protected void start()
    {
        EventStore store = EventStore.getInstance();
        // Each info object carries its factory, which pairs the event name with the class that
        // builds its typed data.
        store.put(BluetoothStateEventData.info());
        store.put(CallStateEventData.info());
        store.put(HFPStateEventData.info());
        store.put(MusicStateEventData.info());
        // Status is reported only once _cpnInitialized is set. The four registrations above run
        // either way.
        if (_cpnInitialized)
        {
            updateStatus(name(), 0, 0L, _index, getCategory());
        }
    }

    protected boolean isStopped() { return false; }

    public BluetoothServer prvBluetoothServer(String clientName)
    {
        return new BluetoothServer(clientName, true);
    }

    /**
     * Same as prvBluetoothServer, but passes false for except, which the port stores in _comExcept
     * before calling its native _initialize.
     */
    public BluetoothServer prvNEBluetoothServer(String clientName)
    {
        return new BluetoothServer(clientName, false);
    }

    public BluetoothServerHFK prvBluetoothServerHFK(String clientName)
    {
        return new BluetoothServerHFK(clientName, true);
    }

    public BluetoothServerHFK prvNEBluetoothServerHFK(String clientName)
    {
        return new BluetoothServerHFK(clientName, false);
    }

    public BluetoothServerMusic prvBluetoothServerMusic(String clientName)
    {
        return new BluetoothServerMusic(clientName, true);
    }

    public BluetoothServerMusic prvNEBluetoothServerMusic(String clientName)
    {
        return new BluetoothServerMusic(clientName, false);
    }
}
