/*
 * Names the event, its publisher and an empty type, and supplies the factory that builds its data.
 * The names match those used by UpdateDownloadStateEvent.
 */
package com.teldefen.services.updateManager;

import com.teldefen.tools.events.EventFactory;
import com.teldefen.tools.events.EventInfo;

public class UpdateDownloadStateEventInfo implements EventInfo
{
    public UpdateDownloadStateEventInfo() { }

    public String getEvent() { return "UpdateDownloadStateEvent"; }
    public String getPublisher() { return "com.teldefen.services.updateManager"; }
    public String getType() { return ""; }
    public EventFactory getFactory() { return UpdateDownloadStateEventFactory.INSTANCE; }
}
