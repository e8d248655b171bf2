/*
 * Singleton component that presents the jvm service to the component framework: it reports a fixed
 * name, version and revision and declares no request groups. When started after initialization, it
 * publishes a status with zero values under its own index and category.
 */
package com.teldefen.services.jvm;

import com.teldefen.tools.cpn.ReqGroup;

public class Component extends com.teldefen.tools.cpn.Component implements IComponent {

    public synchronized int getInstanceNum() {
        return 0;
    }
    
    /**
     * Created eagerly; the private constructor makes getInstance the only way to reach it.
     */
    private static Component _instance = new Component();

    public ReqGroup[] getReqClass() {
        return new ReqGroup []
        {
        };
    }

    private Component() {
        super();
    }

    public static Component getInstance() {
        return _instance;
    }

    public String name() {
        return "com.teldefen.services.jvm";
    }

    public String version() {
        return "3.2.5-358-gd1763d1";
    }
    
    public String revision() {
        return ("2");
    }

    protected void start() {
        // Status is published only once the base component has been initialized.
        if (_cpnInitialized) {
            updateStatus("com.teldefen.services.jvm", 0, 0L, _index, getCategory());
        }
    }

    protected boolean isStopped() {
        return false;
    }

}
