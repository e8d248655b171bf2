/*
 * Singleton factory that turns a generic event record into a CallStateEventData.
 * CallStateEventInfo.getFactory hands out INSTANCE.
 */
package com.teldefen.drivers.bluetoothServer;

import com.teldefen.tools.events.EventData;
import com.teldefen.tools.events.EventFactory;

public class CallStateEventFactory implements EventFactory {

    public final static CallStateEventFactory INSTANCE = new CallStateEventFactory();
    /**
     * The private constructor leaves INSTANCE as the only instance.
     */
    private CallStateEventFactory() { }

    @Override
    public EventData create(EventData eventData) { return  new CallStateEventData(eventData); }

    @Override
    public String getName() { return "CallStateEventFactory"; }

}
