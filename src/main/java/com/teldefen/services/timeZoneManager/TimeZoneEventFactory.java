package com.teldefen.services.timeZoneManager;

import com.teldefen.tools.events.EventData;
import com.teldefen.tools.events.EventFactory;

/**
 * time zone event factory
 */
public class TimeZoneEventFactory implements EventFactory {
    /**
     * Private, so INSTANCE is the only factory.
     */
    private TimeZoneEventFactory() {
    }

    /**
     * @param src a data source used to initialize the structure
     * @return create an EventData
     */
    @Override
    public EventData create(EventData src) {
        // Builds a new data object on each call and decodes its fields from src.
        return new TimeZoneEventData(src);
    }

    /**
     * @return the factory name
     */
    @Override
    public String getName() {
        return "TimeZoneEventFactory";
    }

    /**
     * static instance of this factory
     */
    public static final TimeZoneEventFactory INSTANCE = new TimeZoneEventFactory();
}
