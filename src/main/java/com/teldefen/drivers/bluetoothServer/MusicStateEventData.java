/*
 * Typed view of a music state event. The constructor copies two integers, "status" and
 * "musicStyle", and three buffers, "trackName", "artistName" and "albumName", from the generic
 * record into public fields.
 */
package com.teldefen.drivers.bluetoothServer;

import com.teldefen.tools.events.EventData;
import com.teldefen.tools.events.EventInfo;
import com.teldefen.tools.std.BuffRef;

public class MusicStateEventData extends EventData {
    public int status;
    public int musicStyle;
    public BuffRef trackName;
    public BuffRef artistName;
    public BuffRef albumName;
    /**
     * Static and shared, so info() returns the same object each time, and Component.start puts it
     * into the event store.
     */
    private static final MusicStateEventInfo _info = new MusicStateEventInfo();

    public MusicStateEventData(EventData eventData) {
        super(eventData);
        status = getIntValue("status");
        musicStyle = getIntValue("musicStyle");
        trackName = getBuffValue("trackName");
        artistName = getBuffValue("artistName");
        albumName = getBuffValue("albumName");
    }

    public static EventInfo info() { return _info; }

}
