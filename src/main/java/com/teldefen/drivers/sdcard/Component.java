/*
 * Singleton component for the SD card driver. Its static initializer loads the native library and
 * builds the only instance, whose constructor registers fixed identifiers with the inherited
 * loader. On start it puts the SD card event description into the shared event store and reports
 * status once the component is initialized. Its two factory methods hand out SDCardController
 * ports that differ only in the comExcept flag they pass.
 */
package com.teldefen.drivers.sdcard;

import com.teldefen.tools.cpn.ReqGroup;
import com.teldefen.tools.events.EventStore;

public class Component extends com.teldefen.tools.cpn.Component implements IComponent {

    private static Component _instance;

    static {
        // Runs before _instance is assigned, so if the library fails to load the class never
        // initializes and getInstance cannot be reached.
        System.loadLibrary("mdi_sdcard_natives");
        _instance = new Component();
    }

    public synchronized int getInstanceNum() {
        return 0;
    }

    @Override
    public ReqGroup[] getReqClass() {
        return new ReqGroup[0];
    }

    private Component() {
        // These opaque strings are recorded with the inherited loader in this order, once, when
        // the static initializer builds the instance.
        _componentLoader.addLoadedMethod("64bb10d242be5aa2177a91f21c6b0e77");
        _componentLoader.addLoadedMethod("c26bdfcc2ccbe66a7f08cb800dc0c2c4");
        _componentLoader.addLoadedMethod("593150c0311232580cfa0fb9d03a4836");
        _componentLoader.addLoadedMethod("eff88b809bd08bd091bc5c5eb6672951");
        _componentLoader.addLoadedMethod("60f1b1c99dd8a55c8a0ff2c38ae86676");
    }
    
    public static Component getInstance() {
        return _instance;
    }

    public String name() {
        return "com.teldefen.drivers.sdcard";
    }

    public String version() {
        return "3.2.5-358-gd1763d1";
    }

    public String revision() {
        return "2";
    }

    @Override
    protected void start() {
        // The event info is put into the store on every start, before the _cpnInitialized check,
        // so it is registered even when no status update follows.
        EventStore.getInstance().put(SDCardEventData.info());
        if (_cpnInitialized) {
            updateStatus("com.teldefen.drivers.sdcard", 0, 0L, _index, getCategory());
        }
    }

    @Override
    protected boolean isStopped() {
        return false;
    }

    public SDCardController prvSDCardController(String name) {
        return new SDCardController(name, true);
    }

    public SDCardController prvNESDCardController(String name) {
        return new SDCardController(name, false);
    }

}
