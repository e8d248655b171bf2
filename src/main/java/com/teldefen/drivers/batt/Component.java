/*
 * Singleton component for the battery driver. Loading the class loads the native library and
 * builds the one instance, which hands out new Battery ports. It declares no required components
 * and reports a start status only once it is initialized.
 */
package com.teldefen.drivers.batt;

import com.teldefen.tools.cpn.ReqGroup;

public class Component extends com.teldefen.tools.cpn.Component implements IComponent
{
    static
    {
        System.loadLibrary("mdi_batt_natives");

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
        _componentLoader.addLoadedMethod("61d5fdfc5f8687138aca795f3ba7ed65");
    }

    public static Component getInstance()
    {
        return _instance;
    }

    public String name()
    { return "com.teldefen.drivers.batt"; }

    public String version()
    { return "3.2.5-358-gd1763d1"; }

    public String revision()
    { return "2"; }

    protected void start()
    {
        if (_cpnInitialized)
            updateStatus(name(), 0, 0L, _index, getCategory());
    }

    protected boolean isStopped()
    { return false; }

    public Battery prvBattery(String name)
    { return new Battery(name, true); }

    public Battery prvNEBattery(String name)
    { return new Battery(name, false); }

    /**
     * No initializer here: static initializers run in text order, so one would overwrite the
     * instance assigned in the static block above.
     */
    private static Component _instance;
}
