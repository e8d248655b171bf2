/*
 * Provides the single K-line driver component. Its static block loads mdi_kline_natives before
 * building the instance that getInstance returns. start reports a zero status through updateStatus
 * only when _cpnInitialized is set. The prv calls build a new KLine port each time, differing only
 * in comExcept.
 */
package com.teldefen.drivers.kline;

import com.teldefen.tools.cpn.ReqGroup;

public class Component extends com.teldefen.tools.cpn.Component implements IComponent
{
    static
    {
        // Runs before _instance is assigned, so no instance exists before the native library is
        // loaded.
        System.loadLibrary("mdi_kline_natives");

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
        _componentLoader.addLoadedMethod("a9907a4b2b049029089b208cc6086e84");
        _componentLoader.addLoadedMethod("97410177a711342adcabc17df8a47e7a");
        _componentLoader.addLoadedMethod("19ae6753527c89ebe545a91e66172cfd");
        _componentLoader.addLoadedMethod("add0ae2e9c72995d5aacb0f156200b2c");
        _componentLoader.addLoadedMethod("fdbb5c5b5fdb1ab8b88c25936be6a98a");
    }

    public static Component getInstance()
    {
        return _instance;
    }

    public String name()
    { return "com.teldefen.drivers.kline"; }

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

    public KLine prvKLine(String name)
    { return new KLine(name, true); }

    public KLine prvNEKLine(String name)
    { return new KLine(name, false); }

    /**
     * No initializer allowed: one would run after the static block and overwrite the instance.
     */
    private static Component _instance;
}
