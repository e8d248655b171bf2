/*
 * Stateless factory exposed through one public constant, which PdmDataChangeEventInfo returns;
 * create wraps generic event data into a PdmDataChangeEventData.
 */
package com.teldefen.tools.pdm;

import com.teldefen.tools.events.EventData;
import com.teldefen.tools.events.EventFactory;

public class PdmDataChangeEventFactory implements EventFactory {

    private PdmDataChangeEventFactory() {
    }

    public EventData create(EventData data) {
        return new PdmDataChangeEventData(data);
        }

    public String getName() {
        return "PdmDataChangeEventFactory";
        }

    public static final PdmDataChangeEventFactory INSTANCE = new PdmDataChangeEventFactory();
}
