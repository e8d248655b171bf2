/*
 * Stateless factory held in one public constant, which DataAlertEventInfo returns; create wraps
 * generic event data into a DataAlertEventData.
 */
package com.teldefen.tools.netMonitoring;

import com.teldefen.tools.events.EventData;
import com.teldefen.tools.events.EventFactory;

public class DataAlertEventFactory implements EventFactory {

    private DataAlertEventFactory() {
    }

    public EventData create(EventData data) {
        return new DataAlertEventData(data);
        }

    public String getName() {
        return "DataAlertEventFactory";
        }

    public static final DataAlertEventFactory INSTANCE = new DataAlertEventFactory();
}
