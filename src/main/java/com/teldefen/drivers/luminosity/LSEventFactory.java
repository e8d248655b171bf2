/*
 * Singleton factory that wraps each generic EventData in a new LSEventData.
 */
package com.teldefen.drivers.luminosity;

import com.teldefen.tools.events.EventData;
import com.teldefen.tools.events.EventFactory;

public class LSEventFactory implements EventFactory
{
    public static final LSEventFactory INSTANCE = new LSEventFactory();

    /**
     * Private, so INSTANCE is the only factory.
     */
    private LSEventFactory(){}

    @Override
    public EventData create(EventData source)
    {
        return new LSEventData(source);
    }

    @Override
    public String getName()
    {
        return "LSEventFactory";
    }
}
