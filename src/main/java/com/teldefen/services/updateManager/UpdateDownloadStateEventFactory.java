/*
 * Singleton that wraps generic event data as UpdateDownloadStateEventData. The constructor is
 * private, so INSTANCE is the only one, and UpdateDownloadStateEventInfo hands it out.
 */
package com.teldefen.services.updateManager;

import com.teldefen.tools.events.EventData;
import com.teldefen.tools.events.EventFactory;

public class UpdateDownloadStateEventFactory implements EventFactory
{
    public static final UpdateDownloadStateEventFactory INSTANCE = new UpdateDownloadStateEventFactory();
    private UpdateDownloadStateEventFactory() { }

    public EventData create(EventData eD) { return new UpdateDownloadStateEventData(eD); }
    public String getName() { return "UpdateDownloadStateEventFactory"; }
}
