/*
 * A stateless singleton factory that turns a generic EventData into a ChronoTachyStateEventData;
 * ChronoTachyStateEventInfo.getFactory returns it.
 */
package com.teldefen.drivers.chronoTachyGraph;

import com.teldefen.tools.events.EventData;
import com.teldefen.tools.events.EventFactory;

    public class ChronoTachyStateEventFactory implements EventFactory
    {
        public static final ChronoTachyStateEventFactory INSTANCE = new ChronoTachyStateEventFactory();

        /**
         * The private constructor leaves INSTANCE as the only factory.
         */
        private ChronoTachyStateEventFactory() {}

        public EventData create(EventData eventData)
        {
            return new ChronoTachyStateEventData(eventData);
        }

        public String getName()
        {
            return "ChronoTachyStateEventFactory";
        }
    }
