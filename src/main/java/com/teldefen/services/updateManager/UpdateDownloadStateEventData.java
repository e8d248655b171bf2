/*
 * Receiver-side view of the event that exposes status and progress as int fields.
 */
package com.teldefen.services.updateManager;

import com.teldefen.tools.events.EventData;
import com.teldefen.tools.events.EventInfo;

public class UpdateDownloadStateEventData extends EventData
{
    /**
     * These initializers run after super(eD), so they read from the data just passed in.
     */
    public int status = getIntValue("status");
    public int progress = getIntValue("progress");

    private static final UpdateDownloadStateEventInfo _info = new UpdateDownloadStateEventInfo();

    public UpdateDownloadStateEventData(EventData eD) { super(eD); }

    public static EventInfo info() { return _info; }
}
