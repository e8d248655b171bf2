/*
 * Singleton component that loads the urlServer native library during class initialization and
 * registers the two URL-server event descriptors with the shared EventStore when started. It also
 * hands out new UrlServer ports. The static block runs before getInstance can return, so the
 * library is loaded before any UrlServer port calls its native _initialize. The two factory
 * methods differ only in the except flag they pass to UrlServer: true for prvUrlServer and false
 * for prvNEUrlServer.
 */
package com.teldefen.services.urlServer;

import com.teldefen.tools.cpn.ReqGroup;
import com.teldefen.tools.events.EventStore;

public class Component extends com.teldefen.tools.cpn.Component implements IComponent
{
    /**
     * Returns 0 in every case, matching the single instance held in _instance.
     */
    public synchronized int getInstanceNum() { return 0; }

    @Override
    public ReqGroup[] getReqClass() {
        // A new empty array, so the component declares no request groups.
        return new ReqGroup[0];
    }

    public static Component getInstance() {
        return _instance;
    }

    @Override
    public String name() {
        return "com.teldefen.services.urlServer";
    }

    @Override
    public String version() {
        return "3.2.5-358-gd1763d1";
    }

    @Override
    public String revision() {
        return "2";
    }

    @Override
    protected void start()
    {
        // Both event descriptors go into the store on each start call, before any status is
        // reported.
        EventStore.getInstance().put(UrlServerEventData.info());
        EventStore.getInstance().put(UrlServerProxyEventData.info());
        // Status is reported only when the inherited _cpnInitialized flag is set; otherwise start
        // just registers the events.
        if ( _cpnInitialized )
            updateStatus("com.teldefen.services.urlServer", 0, 0L, _index, getCategory());
    }

    /**
     * Returns false in every case, so the component never reports itself as stopped.
     */
    @Override
    protected boolean isStopped() { return false; }

    /**
     * Each call builds a new port; nothing is cached, so two callers never share one UrlServer.
     */
    public UrlServer prvUrlServer(String clientName) {
        return new UrlServer(clientName, true);
    }

    public UrlServer prvNEUrlServer(String clientName) {
        return new UrlServer(clientName, false);
    }

    private static Component _instance;
    static {
        // Runs once, during class initialization, before _instance exists and before any UrlServer
        // can call its natives.
        System.loadLibrary("mdi_urlServer_natives");
        _instance = new Component();
    }

    private Component()
    {
        super();
        // Passes a fixed set of identifiers to the inherited loader as opaque strings.
        _componentLoader.addLoadedMethod("1324909c04f97a8e0bf8ca0990a62aa4");
        _componentLoader.addLoadedMethod("cc2747e55caf84ce914947eb84d96d9e");
        _componentLoader.addLoadedMethod("46008a56d271fbe74521f5c4de03ad94");
        _componentLoader.addLoadedMethod("c9f933a0963ad1db1bf6defe11b90822");
        _componentLoader.addLoadedMethod("93c1134772a0a09e6a6fa260b3fbc4d8");
        _componentLoader.addLoadedMethod("cc9e4f88061606459b25b63ecc542718");
        _componentLoader.addLoadedMethod("852311b1b5f06365ff7cd6e6becdaaa5");
        _componentLoader.addLoadedMethod("f92680cd78fe09b462ece213d2195faf");
        _componentLoader.addLoadedMethod("08697d14a62ed2c58619f384c2c97882");
        _componentLoader.addLoadedMethod("5c3583443fd37ef68cea417b55d629b3");
        _componentLoader.addLoadedMethod("9074fe5d93c7fc47a8ddcb90f4c286f4");
        _componentLoader.addLoadedMethod("f3f109abefa39d681894dafdf6f4a4ff");
        _componentLoader.addLoadedMethod("48d4ca05a2e0d778a59dc9bb8dcbda3d");
        _componentLoader.addLoadedMethod("7a68e7984428a2e8d57fcca6cb62a6cf");
        _componentLoader.addLoadedMethod("4a996e028b6e61b0927edd472300a5a7");
        _componentLoader.addLoadedMethod("7746874b1c5de9b562164d313167b8e2");
        _componentLoader.addLoadedMethod("dac94526d5ea150231480bae5ca9f99a");
        _componentLoader.addLoadedMethod("1a2916894dfebdb07ad53b7395941cf9");
        _componentLoader.addLoadedMethod("7c1d710a0aba701e901e3c274e91f8b8");
    }
}
