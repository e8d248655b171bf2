/*
 * Singleton factory that builds an HFPStateEventData from a generic event record.
 * HFPStateEventInfo.getFactory returns INSTANCE.
 */
package com.teldefen.drivers.bluetoothServer;

import com.teldefen.tools.events.EventData;
import com.teldefen.tools.events.EventFactory;

public class HFPStateEventFactory implements EventFactory {

    public final static HFPStateEventFactory INSTANCE = new HFPStateEventFactory();
    /**
     * The private constructor keeps INSTANCE unique.
     */
    private HFPStateEventFactory() { }

    @Override
    public EventData create(EventData eventData) { return  new HFPStateEventData(eventData); }

    @Override
    public String getName() { return "HFPStateEventFactory"; }

}
