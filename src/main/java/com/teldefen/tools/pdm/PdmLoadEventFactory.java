/*
 * Stateless factory reachable through one public constant, returned by PdmLoadEventInfo; create
 * turns generic event data into a PdmLoadEventData.
 */
package com.teldefen.tools.pdm;

import com.teldefen.tools.events.EventData;
import com.teldefen.tools.events.EventFactory;

public class PdmLoadEventFactory implements EventFactory {

    private PdmLoadEventFactory() {
    }

    public EventData create(EventData data) {
        return new PdmLoadEventData(data);
        }

    public String getName() {
        return "PdmLoadEventFactory";
        }

    public static final PdmLoadEventFactory INSTANCE = new PdmLoadEventFactory();
}
