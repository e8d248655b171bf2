/*
 * Provides the single J1850 driver component. Its static block loads mdi_j1850_natives and creates
 * the instance that getInstance returns. start reports a zero status through updateStatus only
 * after _cpnInitialized is set. The prv calls each build a new J1850 port, differing only in the
 * comExcept flag.
 */
package com.teldefen.drivers.j1850;

import com.teldefen.tools.cpn.ReqGroup;

public class Component extends com.teldefen.tools.cpn.Component implements IComponent
{
    static
    {
        // Runs before _instance is set, so the instance and its ports exist only after the native
        // library is loaded.
        System.loadLibrary("mdi_j1850_natives");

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
        // Passes fixed identifier strings to the inherited _componentLoader while the single
        // instance is built.
        _componentLoader.addLoadedMethod("f99f7fa9fc77ee5db1bc38b3312f25e3");
        _componentLoader.addLoadedMethod("03838412d318cc64f91897ec576c3d0a");
        _componentLoader.addLoadedMethod("5f7514a893a5b015f7808e9cefa0c655");
        _componentLoader.addLoadedMethod("b054ead3e947ad532c8fce903b87e102");
        _componentLoader.addLoadedMethod("1e5dc82befcf9ba1ad4b990b6e193b19");
    }

    public static Component getInstance()
    {
        return _instance;
    }

    public String name()
    { return "com.teldefen.drivers.j1850"; }

    public String version()
    { return "3.2.5-358-gd1763d1"; }

    public String revision()
    { return "2"; }

    protected void start()
    {
        // Skipped until _cpnInitialized is true; the status values are always 0 and 0L.
        if (_cpnInitialized)
            updateStatus(name(), 0, 0L, _index, getCategory());
    }

    protected boolean isStopped()
    { return false; }

    public J1850 prvJ1850(String name)
    { return new J1850(name, true); }

    public J1850 prvNEJ1850(String name)
    { return new J1850(name, false); }

    /**
     * No initializer allowed: one would run after the static block and overwrite the instance.
     */
    private static Component _instance;
}
