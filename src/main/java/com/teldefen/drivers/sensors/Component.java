/*
 * Singleton component for the sensor drivers, built the same way as the SD card one. The static
 * initializer loads the sensor native library and creates the only instance, whose constructor
 * records a fixed list of identifiers with the inherited loader. start publishes the sensor event
 * description and, when initialized, reports status under the same string that name() returns. Ten
 * factory methods, two per port type, create Sensors, TemperatureSensor, Hygrometer,
 * Accelerometers and Gyroscope objects. Each pair differs only in the comExcept value it passes.
 */
package com.teldefen.drivers.sensors;

import com.teldefen.tools.cpn.ReqGroup;
import com.teldefen.tools.events.EventStore;

public class Component extends com.teldefen.tools.cpn.Component implements IComponent {

    private static Component _instance;

    static {
        // The library is loaded before the instance exists, so any port obtained through
        // getInstance() finds its native methods bound. A load failure aborts class initialization
        // and leaves _instance unset.
        System.loadLibrary("mdi_sensors_natives");
        _instance = new Component();
    }

    /**
     * Always 0, whatever the state of the component.
     */
    public synchronized int getInstanceNum() {
        return 0;
    }

    @Override
    public ReqGroup[] getReqClass() {
        return new ReqGroup[0];
    }

    /**
     * Runs once, from the static initializer. Each opaque string is handed to the inherited
     * _componentLoader in the order listed, and nothing else is set up here.
     */
    private Component() {
        _componentLoader.addLoadedMethod("217961fc8dcd729a3a0b716295e504da");
        _componentLoader.addLoadedMethod("aaf78bc6f4c4e9fa2631654124bf3418");
        _componentLoader.addLoadedMethod("3c9f88f676844c27e86cc93bf43750b7");
        _componentLoader.addLoadedMethod("de620b981e653e83771bce8078a2b780");
        _componentLoader.addLoadedMethod("49ad578be92893df5664ed52b147098b");
        _componentLoader.addLoadedMethod("e07a536186c3c2b5a065947445fa4378");
        _componentLoader.addLoadedMethod("5ba3e6c8e4a5a1eabaa08dfe06a999df");
        _componentLoader.addLoadedMethod("595f57a207cd6b7570902cb974a13566");
        _componentLoader.addLoadedMethod("4c5e4e2de900fca42e9938d81af8550d");
        _componentLoader.addLoadedMethod("44eb3b7c5bc4c314946d90faf101ed83");
        _componentLoader.addLoadedMethod("a5ca6e608a913cd30b5a40bc25525b96");
        _componentLoader.addLoadedMethod("c775e65c6f8faef45422ca6200cac07f");
        _componentLoader.addLoadedMethod("7558af07a1e7470e2d674e77bea71ecd");
        _componentLoader.addLoadedMethod("6dcb623153ba944b1dcfeb06c0dcc9f7");
        _componentLoader.addLoadedMethod("89a5ec9451d0bf7cb991fd4c854ed8d6");
        _componentLoader.addLoadedMethod("b5a47c1213fce1fe52d765de6a9acbb8");
        _componentLoader.addLoadedMethod("f68bac40ef1edf9a6698b3716d781c60");
        _componentLoader.addLoadedMethod("281d7a4aee457c728bb23c2095d10393");
        _componentLoader.addLoadedMethod("f76f2aec7d7d45a81e53e3cbfc7d0079");
        _componentLoader.addLoadedMethod("ca0a517041fc210f985a681d4a23c86b");
        _componentLoader.addLoadedMethod("63a13470fcc974ac5b45323dee75abf3");
        _componentLoader.addLoadedMethod("3193a256c2fa967815c76b2955ff940a");
        _componentLoader.addLoadedMethod("bdd98d1d6a3c279c7a019ba127804438");
        _componentLoader.addLoadedMethod("ea5d537bce7c8f0a91c8375794e5d924");
        _componentLoader.addLoadedMethod("de32b2cb0991859cad50040d4edb0934");
        _componentLoader.addLoadedMethod("26753cdf027d9b437f5815bc1246f4a0");
        _componentLoader.addLoadedMethod("4ec500cfe8d9b46a28aab67357dc7f58");
        _componentLoader.addLoadedMethod("c764bb0b863ea17d1f4094d132131326");
        _componentLoader.addLoadedMethod("5b7e54d53ce57f4697b25caecf53c34c");
        _componentLoader.addLoadedMethod("d7ca90d30c3b6b0363eb0d9d66c9eaf9");
        _componentLoader.addLoadedMethod("8937543414cf04986aecf77d6d2d7c23");
        _componentLoader.addLoadedMethod("0c6b5e69077bf93158b9e93d582acf47");
        _componentLoader.addLoadedMethod("d722b2f93452c5743b64c61f7af5be14");
        _componentLoader.addLoadedMethod("343d9d8b2fa6310060b7c6e6b0d7cde8");
        _componentLoader.addLoadedMethod("017b39abf3dd9ed4863c33a6db50fb8c");
        _componentLoader.addLoadedMethod("b11b7591e5d99bc9817c89faf355394a");
        _componentLoader.addLoadedMethod("3b728671dd6d1bfc83041aac45369b38");
        _componentLoader.addLoadedMethod("7026827c2d78e307f3024f3251221135");
        _componentLoader.addLoadedMethod("31ff88d24ba37962c40994559f22c9f0");
        _componentLoader.addLoadedMethod("b2aee53d67e126e5e6901443351a6ae0");
        _componentLoader.addLoadedMethod("50f7f3ed0003b3e2d87bc3b629ed0acc");
        _componentLoader.addLoadedMethod("f281f890908687fe26a06ff5f57a705e");
        _componentLoader.addLoadedMethod("48e03ef4cda000dacb5f08519f845547");
        _componentLoader.addLoadedMethod("00fe6bc4e0dd2a52a1fd4bfe9e0cb03c");
        _componentLoader.addLoadedMethod("ec41128f12cf859c32eeb8f13633e0c5");
        _componentLoader.addLoadedMethod("bc3efa9a8563eedd41a945a2fa7dfbf4");
        _componentLoader.addLoadedMethod("330ff3f69199f157510c2dd6c3776f7c");
        _componentLoader.addLoadedMethod("8740107ebb85eb0636dd14f672af77d6");
        _componentLoader.addLoadedMethod("57e3b44b82caa3bf0b4217b3c62486f0");
        _componentLoader.addLoadedMethod("49ac3b9f475d6e6b5d07cbfbb778d644");
        _componentLoader.addLoadedMethod("cac2827506d7b5972ab662215c0556ed");
        _componentLoader.addLoadedMethod("a8b6c5780f3bf8fb69f227a11976af3c");
    }

    public static Component getInstance() {
        return _instance;
    }

    public String name() {
        return "com.teldefen.drivers.sensors";
    }

    public String version() {
        return "3.2.5-358-gd1763d1";
    }

    public String revision() {
        return "2";
    }

    @Override
    protected void start() {
        // Registration with the event store happens on every start, before and independent of the
        // _cpnInitialized check, so listeners can find SensorEvent even when no status update is
        // sent.
        EventStore.getInstance().put(SensorEventData.info());
        if (_cpnInitialized) {
            updateStatus("com.teldefen.drivers.sensors", 0, 0L, _index, getCategory());
        }
    }

    @Override
    protected boolean isStopped() {
        return false;
    }

    /**
     * Each port type has a pair of methods: the plain one passes true as comExcept and the NE one
     * passes false. Every call builds a new port whose constructor runs native _initialize with
     * the given name, so two calls with the same name give two separate objects.
     */
    public Sensors prvSensors(String name) {
        return new Sensors(name, true);
    }

    public Sensors prvNESensors(String name) {
        return new Sensors(name, false);
    }

    public TemperatureSensor prvTemperatureSensor(String name) {
        return new TemperatureSensor(name, true);
    }

    public TemperatureSensor prvNETemperatureSensor(String name) {
        return new TemperatureSensor(name, false);
    }

    public Hygrometer prvHygrometer(String name) {
        return new Hygrometer(name, true);
    }

    public Hygrometer prvNEHygrometer(String name) {
        return new Hygrometer(name, false);
    }

    /**
     * Same pairing for Accelerometers and, below, Gyroscope; no port is cached by the component.
     */
    public Accelerometers prvAccelerometers(String name) {
        return new Accelerometers(name, true);
    }

    public Accelerometers prvNEAccelerometers(String name) {
        return new Accelerometers(name, false);
    }

    public Gyroscope prvGyroscope(String name) {
        return new Gyroscope(name, true);
    }

    public Gyroscope prvNEGyroscope(String name) {
        return new Gyroscope(name, false);
    }

}
