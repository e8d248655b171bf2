/*
 * Stateless singleton factory that wraps generic EventData in ButtonClickEventData. The private
 * constructor leaves INSTANCE as the only instance, and ButtonClickEventInfo hands that instance
 * out.
 */
package com.teldefen.tools.mui;

import com.teldefen.tools.events.EventData;
import com.teldefen.tools.events.EventFactory;

/**
 * Factory of ButtonClickEventData object
 */
public class ButtonClickEventFactory implements EventFactory {
    public static final ButtonClickEventFactory INSTANCE = new ButtonClickEventFactory();

    private ButtonClickEventFactory () { /* Nothing. */ }

    @Override
    public EventData create(EventData data) {
        return new ButtonClickEventData(data);
    }

    @Override
    public String getName() {
        return "ButtonClickEventFactory";
    }
}
