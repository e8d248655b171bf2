/*
 * Singleton factory that wraps generic EventData in BoardInfoEventData; the private constructor
 * keeps INSTANCE the only instance.
 */
package com.teldefen.tools.boardsInfo;

import com.teldefen.tools.events.EventData;
import com.teldefen.tools.events.EventFactory;

public class BoardInfoEventFactory implements EventFactory
{
    public static final BoardInfoEventFactory INSTANCE =  new BoardInfoEventFactory();

    public EventData create(EventData eventData)
    {
        return new BoardInfoEventData(eventData);
    }

    public String getName() { return "BoardInfoEventFactory" ; }

    private BoardInfoEventFactory() {}
}
