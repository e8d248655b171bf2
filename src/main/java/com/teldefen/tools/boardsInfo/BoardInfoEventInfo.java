/*
 * Describes the BoardInfoEvent published by boardsInfo, with an empty type string and the shared
 * factory that builds its data.
 */
package com.teldefen.tools.boardsInfo;

import com.teldefen.tools.events.EventFactory;
import com.teldefen.tools.events.EventInfo;

public class BoardInfoEventInfo implements EventInfo
{
    public String getEvent() { return "BoardInfoEvent" ; }
    public String getType() { return "" ; }
    public String getPublisher() { return "com.teldefen.tools.boardsInfo" ; }
    public EventFactory getFactory() { return BoardInfoEventFactory.INSTANCE ; }
}
