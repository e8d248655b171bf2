/*
 * Constant descriptor for ApplicationVisibleStateEvent. It names the event and its publisher
 * package, reports an empty type, and points to the singleton factory that builds the typed data.
 */
package com.teldefen.tools.mui;

import com.teldefen.tools.events.EventFactory;
import com.teldefen.tools.events.EventInfo;

/**
 * Information about the ApplicationVisibleStateEvent.
 */
public class ApplicationVisibleStateEventInfo implements EventInfo {

    @Override
    public String getEvent() {
        return "ApplicationVisibleStateEvent";
    }

    @Override
    public String getType() {
        return "";
    }

    @Override
    public String getPublisher() {
        return "com.teldefen.tools.mui";
    }

    @Override
    public EventFactory getFactory() {
        return ApplicationVisibleStateEventFactory.INSTANCE;
    }
}
