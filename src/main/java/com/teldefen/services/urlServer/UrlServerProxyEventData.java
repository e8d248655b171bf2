/*
 * Typed view of a URL-server proxy event. After the base constructor runs, it reads only ruleId
 * and requestId by name, and info supplies its EventStore descriptor.
 */
package com.teldefen.services.urlServer;

import com.teldefen.tools.events.EventData;
import com.teldefen.tools.events.EventInfo;

public class UrlServerProxyEventData extends EventData
{
    public UrlServerProxyEventData(EventData eventData)
    {
        super(eventData);
    }

    public int ruleId = getIntValue("ruleId");
    public int requestId = getIntValue("requestId");

    public static EventInfo info() { return _info; }

    private static final UrlServerProxyEventInfo _info = new UrlServerProxyEventInfo();
}
