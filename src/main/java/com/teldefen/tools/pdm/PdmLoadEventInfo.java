/*
 * Describes the PdmLoadEvent: its name, an empty type, the pdm package as publisher, and the
 * factory that builds its typed data.
 */
package com.teldefen.tools.pdm;

import com.teldefen.tools.events.EventFactory;
import com.teldefen.tools.events.EventInfo;

public class PdmLoadEventInfo implements EventInfo {
    public String getEvent() {
        return "PdmLoadEvent";
        }

    public String getType() {
        return "";
        }

    public String getPublisher() {
        return "com.teldefen.tools.pdm";
        }

    public EventFactory getFactory() {
        return PdmLoadEventFactory.INSTANCE;
        }
    }
