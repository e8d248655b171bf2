/*
 * Single shared factory that builds a NavigationRouteToEventType from generic EventData; the
 * private constructor keeps INSTANCE the only instance, and getName returns a fixed label naming
 * it.
 */
package com.teldefen.tools.events.types;

import com.teldefen.tools.events.EventData;
import com.teldefen.tools.events.EventFactory;

public class NavigationRouteToEventTypeFactory implements EventFactory {

    public static final NavigationRouteToEventTypeFactory INSTANCE = new NavigationRouteToEventTypeFactory();

    private NavigationRouteToEventTypeFactory() {
    }

    public EventData create(EventData d) {
        return new NavigationRouteToEventType(d);
    }

    public String getName() {
        return "NavigationRouteToEventTypeFactory";
    }
}
