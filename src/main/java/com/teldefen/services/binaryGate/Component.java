/*
 * Loads the native library and exposes one eagerly built component that hands out BinaryGate
 * objects. Static initializers run in source order: first the library is loaded, then the
 * singleton is built, and its constructor registers a fixed list of identifier strings with the
 * inherited component loader. When start runs, the component puts the info objects of its three
 * event types into the global event store, so their factories can build typed event data. The two
 * prv methods differ only in the exception flag they pass to the BinaryGate constructor.
 */
package com.teldefen.services.binaryGate;

import com.teldefen.tools.cpn.ReqGroup;
import com.teldefen.tools.events.EventStore;

/**
 * Class which implements base functionality of
 * {@code com.teldefen.services.binaryGate} component. The component
 * exposes constructors for {@code BinaryGate} instances through
 * the {@code IComponent} interface.
 *
 * @see #getInstance
 */
public class Component extends com.teldefen.tools.cpn.Component
        implements IComponent
{
    /**
     * This block must stay above the one that creates the instance, so the library is loaded
     * before the constructor runs.
     */
    static
    {
        // If the library cannot be found, System.loadLibrary throws UnsatisfiedLinkError, and
        // Component then fails to initialize.
        System.loadLibrary("mdi_binaryGate_natives");
    }

    /**
     * Singleton component instance.
     */
    private static Component _instance;

    /**
     * The instance is created once during class initialization, so getInstance returns the same
     * object on every call without locking.
     */
    static
    {
        _instance = new Component();
    }

    /**
     * "Private" constructor.
     */
    private Component()
    {
        // Register the loaded native methods
        _componentLoader.addLoadedMethod(
                "09150c2f70d4dea679e4fa8692bf7ab9");
        _componentLoader.addLoadedMethod(
                "8557d6b8ebc6555cd139c0e10f390995");
        _componentLoader.addLoadedMethod(
                "e3462230431ada1ef34c6c372fb29400");
        _componentLoader.addLoadedMethod(
                "28df95de4902f6459cf38d193c3f419e");
        _componentLoader.addLoadedMethod(
                "6d718366bfb7481ab23e18e3fef184f4");
        _componentLoader.addLoadedMethod(
                "faca0592ace32ea6265cb30a693af78e");
        _componentLoader.addLoadedMethod(
                "16ef1c6d25216231605e645dbde276d3");
        _componentLoader.addLoadedMethod(
                "2733a2d46ac1d36ffe6bb325e9878cdc");
        _componentLoader.addLoadedMethod(
                "fa6485662ac5887735640ac3dbc1e3ee");
        _componentLoader.addLoadedMethod(
                "63f1bff5a2f454466af1f098cb69715f");
        _componentLoader.addLoadedMethod(
                "ef7bc2e1394ac9a75d6ded41a7bdb385");
        _componentLoader.addLoadedMethod(
                "3ad42f97c1e1460b097bea9c5cba9203");
        _componentLoader.addLoadedMethod(
                "0d104c8b394bc053501031b3734fa200");
        _componentLoader.addLoadedMethod(
                "85078533257b515c76c726e665637be8");
        _componentLoader.addLoadedMethod(
                "9a86aaf9b41d39c98c4558e9c19d2690");
        _componentLoader.addLoadedMethod(
                "56b15f0c996ea1092e5fb5b259af1e87");
        _componentLoader.addLoadedMethod(
                "c999b9fbafa6c98a901c00ce96330917");
        _componentLoader.addLoadedMethod(
                "6369073fc2ce338b4fa810029b7531f2");
        _componentLoader.addLoadedMethod(
                "999ec795a8b7b9fb40423bd148740c5d");
        _componentLoader.addLoadedMethod(
                "0a399e945023a283e90212cf7c8dcf8b");
        _componentLoader.addLoadedMethod(
                "120d9033922c306d4e92638599235c90");
        _componentLoader.addLoadedMethod(
                "c4a480132a5b60171c1db1a3ba8ec5f3");
        _componentLoader.addLoadedMethod(
                "6d3b04ea958f75da657ef1c5041b19db");
        _componentLoader.addLoadedMethod(
                "73de8ac4f96e3c455d3e85425e80448e");
        _componentLoader.addLoadedMethod(
                "a09a58f8ee0a59db4871bbd1dfb5433e");
        _componentLoader.addLoadedMethod(
                "24c6133528ac0be597df9967e2313706");
        _componentLoader.addLoadedMethod(
                "d11bb04da9b602e3a3ce86bea7383a1b");
        _componentLoader.addLoadedMethod(
                "ecf1aa892ec57295d7b34e2a283ee350");
        _componentLoader.addLoadedMethod(
                "676aa97bfc8bd5199fb031958efbbf7c");
        _componentLoader.addLoadedMethod(
                "e0736462df5e615f8f1eee3185fcb83d");
        _componentLoader.addLoadedMethod(
                "ea78a6ca758a989b934f44e81cd3ac0f");
        _componentLoader.addLoadedMethod(
                "9d7df63866f4090d45971a516c0c7f5d");
        _componentLoader.addLoadedMethod(
                "7dc651e5dab7a527333570f07518f1cc");
    }

    /**
     * Gets singleton instance of the BinaryGate component.
     *
     * @return a singleton instance
     */
    public static Component getInstance()
    {
        return _instance;
    }

    @Override
    public String name()
    {
        return "com.teldefen.services.binaryGate";
    }

    @Override
    public String version()
    {
        return "3.2.5-358-gd1763d1";
    }

    @Override
    public String revision()
    {
        return "2";
    }


    /**
     * The component never reports itself as stopped.
     *
     * @return false
     */
    @Override
    protected boolean isStopped()
    {
        return false;
    }

    public synchronized int getInstanceNum()
    {
        // Always returns 0, however many BinaryGate objects prvBinaryGate or prvNEBinaryGate have
        // created.
        return 0;
    }


    @Override
    public ReqGroup[] getReqClass()
    {
        // Builds a new empty array on each call, so the component declares no ReqGroup entries.
        return new ReqGroup[]
                {
                };
    }


    @Override
    protected void start()
    {
        // Each info registered here supplies the factory singleton that wraps incoming EventData
        // into its typed class.
        EventStore.getInstance().put
                (BinaryGateConnectionStatusEventData.info());
        EventStore.getInstance().put
                (BinaryPacketStatusEventData.info());
        EventStore.getInstance().put
                (BinaryGateSSLConnectionEventData.info());

        // The status update is sent only once the inherited _cpnInitialized flag is set; otherwise
        // start only registers the events.
        if (_cpnInitialized)
        {
            // Sends this component's name with zeros for both numeric arguments, plus the
            // inherited _index and category.
            updateStatus(name(), 0, 0L, _index, getCategory());
        }
    }

    /**
     * Exception-throwing version of BinaryGate constructors.
     *
     * @param clientName BinaryGate client name
     * @return new BinaryGate instance
     */
    public BinaryGate prvBinaryGate(String clientName)
    {
        // Passing true sets _comExcept on the new connection before its constructor calls the
        // native _initialize with the client name.
        return new BinaryGate(clientName, true);
    }

    /**
     * "Non-Exception" version of BinaryGate constructors.
     *
     * @param clientName BinaryGate client name
     * @return new BinaryGate instance
     */
    public BinaryGate prvNEBinaryGate(String clientName)
    {
        // Same path as prvBinaryGate, but it passes false, so _comExcept stays off.
        return new BinaryGate(clientName, false);
    }
}
