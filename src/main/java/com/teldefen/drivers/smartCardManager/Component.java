/*
 * Provides the single smart-card driver component. Initializing the class loads the native library
 * named in the static block and then builds the one instance, whose private constructor registers
 * a fixed list of identifiers with the inherited _componentLoader. start() publishes the
 * smart-card event description to the EventStore, and reports status only when the inherited
 * _cpnInitialized flag is set. The two prv methods are how callers obtain SmartCardManager ports,
 * and they differ only in the comExcept flag they pass.
 */
package com.teldefen.drivers.smartCardManager;

import com.teldefen.tools.cpn.ReqGroup;
import com.teldefen.tools.events.EventStore;

public class Component extends com.teldefen.tools.cpn.Component implements IComponent {

    /**
     * Assigned once, after the native library loads; getInstance returns this same object on every
     * call.
     */
    private static final Component _instance;

    static {
        // Runs before the instance exists and so before any SmartCardManager can be built through
        // it, since those constructors call a native method. If loading fails, the static block
        // throws and the class cannot be initialized.
        System.loadLibrary("mdi_smartCardManager_natives");
        _instance = new Component();
    }

    public synchronized int getInstanceNum() {
        return 0;
    }

    public ReqGroup[] getReqClass() {
        return new ReqGroup[]{};
    }

    /**
     * Private, so the static block's object is the only instance; each string goes to
     * addLoadedMethod unchanged, one call each, in the order written.
     */
    private Component() {
        super();
        _componentLoader.addLoadedMethod("85524ef9a161143ad605fc2685c65aa8");
        _componentLoader.addLoadedMethod("ae9e3cd66d91f173530fedddd00100f3");
        _componentLoader.addLoadedMethod("6e9abcef0633d0834b6145a2360f6055");
        _componentLoader.addLoadedMethod("f04e26097633108b265b41fc5e2f6ba1");
        _componentLoader.addLoadedMethod("6bd216b333a748f8e4c7decdf6dd6837");
        _componentLoader.addLoadedMethod("49c0927b08782837c34fe07bae97a13e");
        _componentLoader.addLoadedMethod("a532643c2d7ed53d07a7bd08f28560cb");
        _componentLoader.addLoadedMethod("85388fb4c7e5d490f582871572c5631b");
        _componentLoader.addLoadedMethod("b5babd620ef83b7efee9415206816a9a");
        _componentLoader.addLoadedMethod("4512000d532db456df68e6a646814571");
        _componentLoader.addLoadedMethod("57937ce0bf3b4426943deff14b029775");
        _componentLoader.addLoadedMethod("f6326e0aa0a9abf1c335db586efbfbdc");
        _componentLoader.addLoadedMethod("f27079af62b1c4c42e46f0d43cafe3e6");
        _componentLoader.addLoadedMethod("831874d40d993deb6fcdd40f347133c9");
        _componentLoader.addLoadedMethod("c8cb0e83b3452948e9da9b1f5c1cd7f6");
        _componentLoader.addLoadedMethod("169a11f292b7c21b3fd62ddce468393a");
        _componentLoader.addLoadedMethod("6a5bd617366f0a92267e56d782cf55b9");
        _componentLoader.addLoadedMethod("3e50259e8f29f0855966119de2de58f8");
        _componentLoader.addLoadedMethod("56b0a840a6ee80d604c57bbb1cc4a52e");
    }

    public static Component getInstance() {
        return _instance;
    }

    public String name() {
        return "com.teldefen.drivers.smartCardManager";
    }

    public String version() {
        return "3.2.5-358-gd1763d1";
    }

    public String revision() {
        return "2";
    }

    protected void start() {
        // The info is put into the store on every start call, before the flag check, so it is
        // published even when _cpnInitialized is false.
        EventStore.getInstance().put(SmartCardEventData.info());
        if (_cpnInitialized) {
            updateStatus("com.teldefen.drivers.smartCardManager", 0, 0, _index, getCategory());
        }
    }

    protected boolean isStopped() {
        return false;
    }

    /**
     * Passes comExcept true, while prvNESmartCardManager passes false. Every call builds a new
     * port, so two calls with the same name give two distinct objects.
     */
    public SmartCardManager prvSmartCardManager(String intfName) {
        return new SmartCardManager(intfName, true);
    }

    public SmartCardManager prvNESmartCardManager(String intfName) {
        return new SmartCardManager(intfName, false);
    }
}
