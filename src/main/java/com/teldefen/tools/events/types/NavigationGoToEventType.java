/*
 * Typed view of a go-to navigation request holding a contact id, start and stop coordinates, a
 * transport mode and two strings; respondreturnAction lets a handler reply to it through
 * NavigationGoToEventTypeAnswer.
 */
package com.teldefen.tools.events.types;

import com.teldefen.tools.events.EventData;
import com.teldefen.tools.events.EventFactory;

public class NavigationGoToEventType extends EventData {

    /**
     * Eight entries matching the eight fields and the constructor's reads in order; the
     * coordinates are plain ints, stored as read with no conversion.
     */
    private static final String[] event_sigs =
            {
                    "int contactId",
                    "int startLong",
                    "int startLat",
                    "int stopLong",
                    "int stopLat",
                    "int transportMode",
                    "char* criteria",
                    "char* allowedLinks"
            };
    public int contactId;
    public int startLong;
    public int startLat;
    public int stopLong;
    public int stopLat;
    public int transportMode;
    public String criteria;
    public String allowedLinks;

    public static String[] getSigs() {
        return event_sigs;
    }

    public NavigationGoToEventType(EventData e) {
        super(e);
        contactId = getIntValue("contactId");
        startLong = getIntValue("startLong");
        startLat = getIntValue("startLat");
        stopLong = getIntValue("stopLong");
        stopLat = getIntValue("stopLat");
        transportMode = getIntValue("transportMode");
        criteria = getStringValue("criteria");
        allowedLinks = getStringValue("allowedLinks");
    }

    public EventFactory getFactory() {
        return NavigationGoToEventTypeFactory.INSTANCE;
    }

    /**
     * Each call builds a new answer carrying this event's ID and ticket, sends a single
     * returnAction reply with the given value, and returns whatever send gives back.
     */
    public int respondreturnAction(int returnValue) {
        NavigationGoToEventTypeAnswer answer = new NavigationGoToEventTypeAnswer(getID(), getTicket());
        return answer.returnAction(returnValue);
    }
}
