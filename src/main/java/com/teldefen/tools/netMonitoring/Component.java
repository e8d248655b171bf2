/*
 * Singleton component for the net monitoring package; the static block loads the native library,
 * then builds the single instance that getInstance returns. Each start registers the
 * DataAlertEvent description with the shared EventStore, and updates status only when the
 * inherited initialization flag is set. NetMonitoring ports come from the two provider methods,
 * which differ only in the exception flag they pass.
 */
package com.teldefen.tools.netMonitoring;

import com.teldefen.tools.cpn.ReqGroup;
import com.teldefen.tools.events.EventStore;

public class Component extends com.teldefen.tools.cpn.Component implements
        IComponent {

    private Component() {
        super();

        // Five identifiers are registered with the inherited loader, all during construction,
        // before any caller can reach the instance.
        _componentLoader.addLoadedMethod("cbd87c36e9b364c0bd91ce2e3d649a0c");
        _componentLoader.addLoadedMethod("07d4ba03ea4119b451011a190349bea3");
        _componentLoader.addLoadedMethod("dc4b465e0874a7a5779e2a63370b1ce1");
        _componentLoader.addLoadedMethod("abaf5fa784333366771cc3c5c66f71b0");
        _componentLoader.addLoadedMethod("126120cc6e7a15ca793c61b51d80af72");

        }

    synchronized public int getInstanceNum() {
        return 0;
    }

    public ReqGroup[] getReqClass() {
        return new ReqGroup[] {};
    }

    public static Component getInstance() {
        return _instance;
    }
    private static Component _instance;

    public String name() {
        return "com.teldefen.tools.netMonitoring";
    }
    public String version() {
        return "3.2.5-358-gd1763d1";
    }
    public String revision() {
        return "2";
    }

    protected void start() {
        EventStore.getInstance().put(DataAlertEventData.info());

        // When the flag is false, start still registers the event but sends no status update.
        if (_cpnInitialized) {
            updateStatus("com.teldefen.tools.netMonitoring", 0, 0L, _index, getCategory());
            }
        }

    protected boolean isStopped() {
        return false;
        }

    /**
     * Each call builds a new port that is not cached; this one passes true as the exception flag,
     * and prvNENetMonitoring passes false.
     */
    public NetMonitoring prvNetMonitoring(String clientName) {
        return new NetMonitoring(clientName, true);
    }

    public NetMonitoring prvNENetMonitoring(String clientName) {
        return new NetMonitoring(clientName, false);
    }

    // The native library must be loaded before the singleton is created
    static {
        System.loadLibrary("mdi_netMonitoring_natives");
        _instance = new Component();

        }

}
