/*
 * Typed view of a URL-server event. The constructor hands the generic EventData to the base class,
 * and field initializers then read each value by name. Component registers the static info
 * descriptor.
 */
package com.teldefen.services.urlServer;

import com.teldefen.tools.events.EventData;
import com.teldefen.tools.events.EventInfo;
import com.teldefen.tools.std.BuffRef;

public class UrlServerEventData extends EventData
{
    public UrlServerEventData(EventData eventData)
    {
        super(eventData);
    }

    /**
     * Field initializers run after super(eventData) returns, so these getters see the initialized
     * base.
     */
    public int ruleId = getIntValue("ruleId");
    public int requestId = getIntValue("requestId");
    public BuffRef method = getBuffValue("method");
    public BuffRef dns = getBuffValue("dns");
    public BuffRef url = getBuffValue("url");
    public boolean hasBody = getBooleanValue("hasBody");

    public static EventInfo info() { return _info; }

    private static final UrlServerEventInfo _info = new UrlServerEventInfo();
}
