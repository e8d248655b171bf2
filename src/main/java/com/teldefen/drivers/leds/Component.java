/*
 * Provides the single LED driver component. It loads mdi_leds_natives and builds its instance in
 * the static block. start reports a zero status only once _cpnInitialized is set. The prv calls
 * create a new Leds port each time, with comExcept true or false.
 */
package com.teldefen.drivers.leds;

import com.teldefen.tools.cpn.ReqGroup;

public class Component extends com.teldefen.tools.cpn.Component implements IComponent
{
    static
    {
        // Runs before _instance is set, so getInstance never returns an instance before the
        // library is loaded.
        System.loadLibrary("mdi_leds_natives");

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
        // Passes two fixed identifier strings to the inherited _componentLoader.
        _componentLoader.addLoadedMethod("8115a106e9429caf1e6930859c46047f");
        _componentLoader.addLoadedMethod("edd3902ac65c8c06c24f1744b5139c57");
    }

    public static Component getInstance()
    {
        return _instance;
    }

    public String name()
    { return "com.teldefen.drivers.leds"; }

    public String version()
    { return "3.2.5-358-gd1763d1"; }

    public String revision()
    { return "2"; }

    protected void start()
    {
        // Skipped until _cpnInitialized is true.
        if (_cpnInitialized)
            updateStatus(name(), 0, 0L, _index, getCategory());
    }

    protected boolean isStopped()
    { return false; }

    public Leds prvLeds(String name)
    { return new Leds(name, true); }

    public Leds prvNELeds(String name)
    { return new Leds(name, false); }

    /**
     * No initializer allowed: it would run after the static block and clear the instance.
     */
    private static Component _instance;
}
