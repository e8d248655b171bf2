/*
 * Stateless singleton factory that wraps generic EventData in ApplicationSwitchEventData. The
 * private constructor leaves INSTANCE as the only instance, and ApplicationSwitchEventInfo hands
 * that instance out.
 */
package com.teldefen.tools.mui;

import com.teldefen.tools.events.EventData;
import com.teldefen.tools.events.EventFactory;

/**
 * Factory of ApplicationSwitchEventData object
 */
public class ApplicationSwitchEventFactory implements EventFactory {
    public static final ApplicationSwitchEventFactory INSTANCE = new ApplicationSwitchEventFactory();

    private ApplicationSwitchEventFactory () { /* Nothing. */ }

    @Override
    public EventData create(EventData data) {
        return new ApplicationSwitchEventData(data);
    }

    @Override
    public String getName() {
        return "ApplicationSwitchEventFactory";
    }
}
