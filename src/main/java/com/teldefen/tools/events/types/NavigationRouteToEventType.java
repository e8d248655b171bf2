/*
 * Typed view of a route-to navigation request: the constructor copies a contact id, route id and
 * start and stop coordinates from generic EventData into six public int fields.
 */
package com.teldefen.tools.events.types;

import com.teldefen.tools.events.EventData;
import com.teldefen.tools.events.EventFactory;

public class NavigationRouteToEventType extends EventData {

    /**
     * Six int entries whose keys and order match the constructor's reads; unlike the go-to request
     * there is no transport mode and no string value.
     */
    private static final String[] event_sigs =
            {
                    "int contactId",
                    "int routeId",
                    "int startLong",
                    "int startLat",
                    "int stopLong",
                    "int stopLat"
            };
    public int contactId;
    public int routeId;
    public int startLong;
    public int startLat;
    public int stopLong;
    public int stopLat;

    public static String[] getSigs() {
        return event_sigs;
    }

    public NavigationRouteToEventType(EventData e) {
        super(e);
        contactId = getIntValue("contactId");
        routeId = getIntValue("routeId");
        startLong = getIntValue("startLong");
        startLat = getIntValue("startLat");
        stopLong = getIntValue("stopLong");
        stopLat = getIntValue("stopLat");
    }

    public EventFactory getFactory() {
        return NavigationRouteToEventTypeFactory.INSTANCE;
    }
}
