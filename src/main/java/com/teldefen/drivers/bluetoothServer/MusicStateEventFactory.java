/*
 * Singleton factory that turns a generic event record into a MusicStateEventData.
 * MusicStateEventInfo.getFactory returns INSTANCE.
 */
package com.teldefen.drivers.bluetoothServer;

import com.teldefen.tools.events.EventData;
import com.teldefen.tools.events.EventFactory;

public class MusicStateEventFactory implements EventFactory {

    public final static MusicStateEventFactory INSTANCE = new MusicStateEventFactory();
    /**
     * The private constructor keeps INSTANCE as the only instance.
     */
    private MusicStateEventFactory() { }

    @Override
    public EventData create(EventData eventData) { return  new MusicStateEventData(eventData); }

    @Override
    public String getName() { return "MusicStateEventFactory"; }

}
