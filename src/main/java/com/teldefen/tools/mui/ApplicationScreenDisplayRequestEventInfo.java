/*
 * Constant descriptor for ApplicationScreenDisplayRequestEvent. It gives the event name and
 * publisher package, reports an empty type, and returns the singleton factory that builds the
 * matching typed data.
 */
package com.teldefen.tools.mui;

import com.teldefen.tools.events.EventFactory;
import com.teldefen.tools.events.EventInfo;

/**
 * Information about the ApplicationScreenDisplayRequestEvent.
 */
public class ApplicationScreenDisplayRequestEventInfo implements EventInfo {

    @Override
    public String getEvent() {
        return "ApplicationScreenDisplayRequestEvent";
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
        return ApplicationScreenDisplayRequestEventFactory.INSTANCE;
    }
}
