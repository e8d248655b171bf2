/*
 * Single shared factory that builds a NavigationGoToEventType from generic EventData; the private
 * constructor keeps INSTANCE the only instance, and getName returns a fixed label.
 */
package com.teldefen.tools.events.types;

import com.teldefen.tools.events.EventData;
import com.teldefen.tools.events.EventFactory;

public class NavigationGoToEventTypeFactory implements EventFactory {

    public static final NavigationGoToEventTypeFactory INSTANCE = new NavigationGoToEventTypeFactory();

    private NavigationGoToEventTypeFactory() {
    }

    public EventData create(EventData d) {
        return new NavigationGoToEventType(d);
    }

    public String getName() {
        return "NavigationGoToEventTypeFactory";
    }
}
