/*
 * A stateless singleton factory that turns a generic EventData into a
 * ChronoTachyDriverIdEventData; ChronoTachyDriverIdEventInfo.getFactory returns it.
 */
package com.teldefen.drivers.chronoTachyGraph;

import com.teldefen.tools.events.EventData;
import com.teldefen.tools.events.EventFactory;

    public class ChronoTachyDriverIdEventFactory implements EventFactory
    {
        public static final ChronoTachyDriverIdEventFactory INSTANCE = new ChronoTachyDriverIdEventFactory();

        /**
         * The private constructor keeps INSTANCE as the only factory object.
         */
        private ChronoTachyDriverIdEventFactory() {}

        public EventData create(EventData eventData)
        {
            return new ChronoTachyDriverIdEventData(eventData);
        }

        public String getName()
        {
            return "ChronoTachyDriverIdEventFactory";
        }
    }
