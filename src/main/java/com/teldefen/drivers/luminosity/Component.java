/*
 * Provides the single luminosity driver component. Its static block loads mdi_luminosity_natives
 * and creates the instance. On start it first puts the LSEvent description into EventStore, and
 * only then, if _cpnInitialized is set, reports a zero status. The prv calls create
 * LuminositySensor ports.
 */
package com.teldefen.drivers.luminosity;

import com.teldefen.tools.cpn.ReqGroup;
import com.teldefen.tools.events.EventStore;

public class Component extends com.teldefen.tools.cpn.Component implements IComponent
{
    static
    {
        // Runs before _instance is set, so getInstance never returns an instance before the
        // library is loaded.
        System.loadLibrary("mdi_luminosity_natives");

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
        _componentLoader.addLoadedMethod("4342d92e2db971d4b0b77a8e110b1152");
        _componentLoader.addLoadedMethod("0c64e81b97592babb31d78bb6e4593cb");
    }

    public static Component getInstance()
    {
        return _instance;
    }

    public String name()
    { return "com.teldefen.drivers.luminosity"; }

    public String version()
    { return "3.2.5-358-gd1763d1"; }

    public String revision()
    { return "2"; }

    protected void start()
    {
        // Hands EventStore the shared LSEventInfo, whose factory turns generic EventData into
        // LSEventData; this runs on every start, whatever _cpnInitialized holds.
        EventStore.getInstance().put(LSEventData.info());

        if (_cpnInitialized)
            updateStatus(name(), 0, 0L, _index, getCategory());
    }

    protected boolean isStopped()
    { return false; }

    public LuminositySensor prvLuminositySensor(String name)
    { return new LuminositySensor(name, true); }

    public LuminositySensor prvNELuminositySensor(String name)
    { return new LuminositySensor(name, false); }

    /**
     * No initializer allowed: it would run after the static block and clear the instance.
     */
    private static Component _instance;
}
