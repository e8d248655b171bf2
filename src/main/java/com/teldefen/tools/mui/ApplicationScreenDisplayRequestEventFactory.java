/*
 * Stateless singleton factory that turns generic EventData into
 * ApplicationScreenDisplayRequestEventData. The private constructor leaves INSTANCE as the only
 * instance, which ApplicationScreenDisplayRequestEventInfo returns from getFactory.
 */
package com.teldefen.tools.mui;

import com.teldefen.tools.events.EventData;
import com.teldefen.tools.events.EventFactory;

/**
 * Factory of ApplicationScreenDisplayRequestEventData object
 */
public class ApplicationScreenDisplayRequestEventFactory implements EventFactory {
    public static final ApplicationScreenDisplayRequestEventFactory INSTANCE = new ApplicationScreenDisplayRequestEventFactory();

    private ApplicationScreenDisplayRequestEventFactory () { /* Nothing. */ }

    @Override
    public EventData create(EventData data) {
        return new ApplicationScreenDisplayRequestEventData(data);
    }

    @Override
    public String getName() {
        return "ApplicationScreenDisplayRequestEventFactory";
    }
}
