/*
 * Registers the GPS odometer as a singleton component and creates GpsOdometer ports. The static
 * block loads the native library before building the instance, whose constructor records seven
 * loaded-method identifiers. Status is reported from start only when the base component is
 * initialized, and isStopped always returns false.
 */
package com.teldefen.services.gpsOdometer;

import com.teldefen.tools.cpn.ReqGroup;

public class Component extends com.teldefen.tools.cpn.Component implements IComponent {

    private static Component _instance;

    static {
        // This must run before the instance and any port exist, because port constructors call
        // native code immediately.
        System.loadLibrary("mdi_gpsOdometer_natives");
        _instance = new Component();
    }

    public synchronized int getInstanceNum() {
        return 0;
    }

    @Override
    public ReqGroup[] getReqClass() {
        // A new empty array is returned on each call, so this component declares no request
        // groups.
        final ReqGroup[] _reqClass = {};
        return _reqClass;
    }

    private Component() {
        _componentLoader.addLoadedMethod("7812641c6b1df8627bca13a5b163fac5");
        _componentLoader.addLoadedMethod("736452764e09ba0aa3c45e69281ab9b7");
        _componentLoader.addLoadedMethod("f8cb04dcef2380d7ebee54f5546ac228");
        _componentLoader.addLoadedMethod("786b65aa6592353468477792dbbaee50");
        _componentLoader.addLoadedMethod("55e062b02bd41c61a8e0bb770ddd8c17");
        _componentLoader.addLoadedMethod("820e995e955772f140162c92655bfd53");
        _componentLoader.addLoadedMethod("5a0cd32b989215300602b5ecc62b5a99");
    }

    public static Component getInstance() {
        return _instance;
    }

    @Override
    public String name() {
        return "com.teldefen.services.gpsOdometer";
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
        if (_cpnInitialized) {
            updateStatus("com.teldefen.services.gpsOdometer", 0, 0L, _index, getCategory());
        }
    }

    @Override
    protected boolean isStopped() {
        return false;
    }

    @Override
    public GpsOdometer prvGpsOdometer(final String tableName) {
        // Passes true as the except flag; prvNEGpsOdometer below is identical except that it
        // passes false.
        return new GpsOdometer(tableName, true);
    }

    @Override
    public GpsOdometer prvNEGpsOdometer(final String tableName) {
        return new GpsOdometer(tableName, false);
    }

}
