/*
 * Provides the single J1708 driver component. Its static block loads the mdi_j1708_natives library
 * and builds the one instance that getInstance returns. The instance reports fixed name, version
 * and revision strings, and start sends a zero status through updateStatus once _cpnInitialized is
 * set. It also acts as the factory for J1708 ports, creating a new port on every prv call.
 */
package com.teldefen.drivers.j1708;

import com.teldefen.tools.cpn.ReqGroup;

public class Component extends com.teldefen.tools.cpn.Component implements IComponent
{
    static
    {
        // The library is loaded before _instance is assigned, so anything reached through
        // getInstance runs after the native library is in place.
        System.loadLibrary("mdi_j1708_natives");

        _instance = new Component();
    }

    public synchronized int getInstanceNum()
    {
        return 0;
    }

    public ReqGroup[] getReqClass()
    {
        ReqGroup[] group = {};
        return group;
    }

    private Component()
    {
        // Passes fixed identifier strings to the inherited _componentLoader, one call each, while
        // the single instance is built.
        _componentLoader.addLoadedMethod("58b7ff14060f2397746c9b5734a17c99");
        _componentLoader.addLoadedMethod("c6cd2247407bb4c969d288714c33bbcc");
        _componentLoader.addLoadedMethod("9671b66d248c302fe0f5685867543b6a");
        _componentLoader.addLoadedMethod("7097d5275b1a00179dc1998e3445a6ff");
        _componentLoader.addLoadedMethod("3f151f737cf0413b0374ee7d807c72d7");
        _componentLoader.addLoadedMethod("47be51bfdb62a25b4f8c0086492898bf");
        _componentLoader.addLoadedMethod("531f6a059af7d2dec1c431f0bd558e36");
        _componentLoader.addLoadedMethod("549fcec388ca2e82caaaadf4f99478f8");
        _componentLoader.addLoadedMethod("4af1c1e63b0821a6cf6a1880a10bf708");
    }

    public static Component getInstance()
    {
        return _instance;
    }

    public String name()
    { return "com.teldefen.drivers.j1708"; }

    public String version()
    { return "3.2.5-358-gd1763d1"; }

    public String revision()
    { return "2"; }

    protected void start()
    {
        // Nothing is reported until _cpnInitialized is true, and the status sent is always 0 with
        // a 0L value.
        if (_cpnInitialized)
            updateStatus(name(), 0, 0L, _index, getCategory());
    }

    protected boolean isStopped()
    { return false; }

    /**
     * Passes comExcept true, where prvNEJ1708 passes false; neither factory caches the port.
     */
    public J1708 prvJ1708(String name)
    { return new J1708(name, true); }

    public J1708 prvNEJ1708(String name)
    { return new J1708(name, false); }

    /**
     * Must stay without an initializer, because static initializers run in textual order: a "=
     * null" here would run after the static block and clear the instance.
     */
    private static Component _instance;
}
