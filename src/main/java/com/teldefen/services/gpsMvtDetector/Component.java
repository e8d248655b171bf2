/*
 * Registers the GPS movement detector as a singleton component and creates GpsMvtDetector ports.
 * Class initialization loads the native library, then builds the single instance, which records
 * two loaded-method identifiers. The two factory methods differ only in the boolean flag they pass
 * to the port constructor.
 */
package com.teldefen.services.gpsMvtDetector;

import com.teldefen.tools.cpn.ReqGroup;

public class Component extends com.teldefen.tools.cpn.Component implements IComponent {

    private static Component _instance;

    static {
        // The library is loaded before the instance exists, so any port created through the
        // factories finds its native methods already bound.
        System.loadLibrary("mdi_gpsMvtDetector_natives");
        _instance = new Component();
    }

    public synchronized int getInstanceNum() {
        return 0;
    }

    @Override
    public ReqGroup[] getReqClass() {
        final ReqGroup[] _reqClass = {};
        return _reqClass;
    }

    private Component() {
        _componentLoader.addLoadedMethod("cf10b26574416875bcf8ff5a0bd443b9");
        _componentLoader.addLoadedMethod("60e53510af70364d841d95e9895f9686");
    }

    public static Component getInstance() {
        return _instance;
    }

    @Override
    public String name() {
        return "com.teldefen.services.gpsMvtDetector";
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
    protected void start() {
        // Status is reported only after the base component is initialized; otherwise start does
        // nothing.
        if (_cpnInitialized) {
            updateStatus("com.teldefen.services.gpsMvtDetector", 0, 0L, _index, getCategory());
        }
    }

    @Override
    protected boolean isStopped() {
        return false;
    }

    @Override
    public GpsMvtDetector prvGpsMvtDetector(final String tableName) {
        return new GpsMvtDetector(tableName, true);
    }

    @Override
    public GpsMvtDetector prvNEGpsMvtDetector(final String tableName) {
        return new GpsMvtDetector(tableName, false);
    }

}
