/*
 * Stateless singleton factory that turns generic EventData into ApplicationVisibleStateEventData.
 * The private constructor leaves INSTANCE as the only instance, which
 * ApplicationVisibleStateEventInfo returns from getFactory.
 */
package com.teldefen.tools.mui;

import com.teldefen.tools.events.EventData;
import com.teldefen.tools.events.EventFactory;

/**
 * Factory of ApplicationVisibleStateEventData object
 */
public class ApplicationVisibleStateEventFactory implements EventFactory {
    public static final ApplicationVisibleStateEventFactory INSTANCE = new ApplicationVisibleStateEventFactory();

    private ApplicationVisibleStateEventFactory () { /* Nothing. */ }

    @Override
    public EventData create(EventData data) {
        return new ApplicationVisibleStateEventData(data);
    }

    @Override
    public String getName() {
        return "ApplicationVisibleStateEventFactory";
    }
}
