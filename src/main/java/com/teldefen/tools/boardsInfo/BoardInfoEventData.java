/*
 * Typed view of a board-info event. After the base EventData constructor runs, field initializers
 * read linkState, id, serial and address by name. Component registers the static info descriptor
 * with the EventStore.
 */
package com.teldefen.tools.boardsInfo;

import com.teldefen.tools.events.EventData;
import com.teldefen.tools.events.EventInfo;
import com.teldefen.tools.std.BuffRef;

public class BoardInfoEventData extends EventData
{
    public BoardInfoEventData(EventData eventData)
    {
        super(eventData);
    }

    public boolean linkState = getBooleanValue("linkState");
    public int id = getIntValue("id");
    public BuffRef serial = getBuffValue("serial");
    public BuffRef address = getBuffValue("address");

    public static EventInfo info() { return _info; }

    private static final BoardInfoEventInfo _info = new BoardInfoEventInfo();
}
