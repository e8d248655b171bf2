/*
 * Stateless singleton factory that wraps generic EventData in ApplicationRegisterEventData. The
 * private constructor leaves INSTANCE as the only instance, and ApplicationRegisterEventInfo hands
 * that instance out.
 */
package com.teldefen.tools.mui;

import com.teldefen.tools.events.EventData;
import com.teldefen.tools.events.EventFactory;

/**
 * Factory of ApplicationRegisterEventData object
 */
public class ApplicationRegisterEventFactory implements EventFactory {
    public static final ApplicationRegisterEventFactory INSTANCE = new ApplicationRegisterEventFactory();

    private ApplicationRegisterEventFactory () { /* Nothing. */ }

    @Override
    public EventData create(EventData data) {
        return new ApplicationRegisterEventData(data);
    }

    @Override
    public String getName() {
        return "ApplicationRegisterEventFactory";
    }
}
