/*
 * Describes the DataAlertEvent to the event store: its name, an empty type, the net monitoring
 * package as publisher, and the factory that builds its typed data.
 */
package com.teldefen.tools.netMonitoring;

import com.teldefen.tools.events.EventFactory;
import com.teldefen.tools.events.EventInfo;

public class DataAlertEventInfo implements EventInfo {
    public String getEvent() {
        return "DataAlertEvent";
        }

    public String getType() {
        return "";
        }

    public String getPublisher() {
        return "com.teldefen.tools.netMonitoring";
        }

    public EventFactory getFactory() {
        return DataAlertEventFactory.INSTANCE;
        }
    }
