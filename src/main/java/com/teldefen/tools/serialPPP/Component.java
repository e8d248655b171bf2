/*
 * Singleton entry point of the serialPPP component. Loading the class loads the native library and
 * builds the single instance, whose constructor registers a fixed list of identifiers with the
 * inherited loader. start() registers the descriptors of both serialPPP event types in the event
 * store. The two IComponent methods hand out new SerialPPPManager objects that differ only in the
 * except flag.
 */
package com.teldefen.tools.serialPPP;

import com.teldefen.tools.cpn.ReqGroup;
import com.teldefen.tools.events.EventStore;

public class Component extends com.teldefen.tools.cpn.Component implements IComponent {
    private static Component _instance;

    static {
        // The library is loaded before the instance exists, so the natives of SerialPPPManager are
        // available by the time any manager is handed out.
        java.lang.System.loadLibrary("mdi_serialPPP_natives");
        _instance = new Component();
    }

    /**
     * Always 0; the static initializer creates the only instance.
     */
    public synchronized int getInstanceNum() {
        synchronized (this) {
            return 0;
        }
    }

    /**
     * Returns a new empty array on each call, so this component declares no request groups.
     */
    public ReqGroup[] getReqClass() {
        ReqGroup[] out = new ReqGroup[0];
        return out;
    }

    /**
     * Private so the object built in the static initializer stays the only one; each identifier
     * string goes unchanged to the inherited loader.
     */
    private Component() {
        _componentLoader.addLoadedMethod("dff68c6ec56c9caff30aae7152bd50f4");
        _componentLoader.addLoadedMethod("90ea84eac00659348e9a7217ac1b9ede");
        _componentLoader.addLoadedMethod("51a692faacf369decb58f9e208f33b84");
        _componentLoader.addLoadedMethod("08ba0902ef334450081be0a39de03d0e");
        _componentLoader.addLoadedMethod("2517fa3f24df0e9ef2f0cfeb46a27718");
        _componentLoader.addLoadedMethod("fd3d372df16d78efc982b21809a95c51");
        _componentLoader.addLoadedMethod("5a4013b26fe70b73af54c76325664fd6");
        _componentLoader.addLoadedMethod("9f9408ddf2abd36fe6efd133309ad836");
        _componentLoader.addLoadedMethod("494ec14f7db412567f8b90ce055e7715");
        _componentLoader.addLoadedMethod("a35f9c56de274806bd06cbf63760eadc");
        _componentLoader.addLoadedMethod("a8e15cf7a7d522e343f965af671d6769");
        _componentLoader.addLoadedMethod("7b4e67b7e024cafdc20de6fc422a12a6");
        _componentLoader.addLoadedMethod("76c78c3b939310af4c38f94974866234");
        _componentLoader.addLoadedMethod("6740f2cdf9b76a820887218f07bbce04");
        _componentLoader.addLoadedMethod("a959ac839b832b98cdbc5fb654709315");
        _componentLoader.addLoadedMethod("8d1971f6dbd5959bf08a5389036c5f83");
        _componentLoader.addLoadedMethod("b7e221c6de3dd7f0360982a7b183b93a");
        _componentLoader.addLoadedMethod("04e89505e5e829734cafa65b6bedb73a");
        _componentLoader.addLoadedMethod("3b593c1293d3ca2b49cc398ea127123a");
        _componentLoader.addLoadedMethod("15104350526b75b7435a763298c33340");
        _componentLoader.addLoadedMethod("3911bc291ca87893c65cb1b93a3f436a");
        _componentLoader.addLoadedMethod("a1d5ddb0952741f11381c41f03e5f633");
        _componentLoader.addLoadedMethod("89af27d2951551cbf0dd8443984b50b6");
        _componentLoader.addLoadedMethod("c15db9900c20e166a9d24991f187cebc");
        _componentLoader.addLoadedMethod("379587dc729a911ee7a72dd166137923");
        _componentLoader.addLoadedMethod("db90f3e246c45cfbff5976555fbd3108");
        _componentLoader.addLoadedMethod("fd0baf3e8d9bde0862d6299343971c2e");
    }

    public static Component getInstance() {
        return _instance;
    }

    public String name() {
        return "com.teldefen.tools.serialPPP";
    }

    public String version() {
        return "3.2.5-358-gd1763d1";
    }

    public String revision() {
        return "2";
    }

    /**
     * Both event descriptors are registered on every start, but the status update runs only once
     * the inherited _cpnInitialized flag is set.
     */
    protected void start() {
        EventStore.getInstance().put(SerialPPPEventData.info());
        EventStore.getInstance().put(SerialPPPChatStartEventData.info());
        if (_cpnInitialized) {
            updateStatus("com.teldefen.tools.serialPPP", 0, 0L, _index, getCategory());
        }
    }

    /**
     * Always false; the component never reports itself stopped.
     */
    protected boolean isStopped() {
        return false;
    }

    /**
     * Builds a fresh manager on every call with except set to true; the client name goes to the
     * native _initialize.
     */
    public SerialPPPManager prvSerialPPPManager(String clientName) {
        return new SerialPPPManager(clientName, true);
    }

    /**
     * Same as prvSerialPPPManager but with except set to false.
     */
    public SerialPPPManager prvNESerialPPPManager(String clientName) {
        return new SerialPPPManager(clientName, false);
    }

}
