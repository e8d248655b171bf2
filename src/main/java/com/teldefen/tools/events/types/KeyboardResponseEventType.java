/*
 * Typed view of a keyboard response, carrying a status, the request it answers and a set of
 * address and location values; the constructor copies all fifteen named values from generic
 * EventData into public fields at construction.
 */
package com.teldefen.tools.events.types;

import com.teldefen.tools.events.EventData;
import com.teldefen.tools.events.EventFactory;

public class KeyboardResponseEventType extends EventData {

    /**
     * Fifteen entries, one per public field below and in the same order; each char* entry becomes
     * a String field and each int entry an int field, including the two coordinates.
     */
    private static final String[] event_sigs =
            {
                    "int status",
                    "char* cpnName",
                    "int type",
                    "int requestId",
                    "char* text",
                    "char* country",
                    "char* city",
                    "char* road",
                    "char* roadNumber",
                    "char* zipCode",
                    "char* crossRoad",
                    "char* poiName",
                    "int locationKey",
                    "int longitude",
                    "int latitude"
            };
    public int status;
    public String cpnName;
    public int type;
    public int requestId;
    public String text;
    public String country;
    public String city;
    public String road;
    public String roadNumber;
    public String zipCode;
    public String crossRoad;
    public String poiName;
    public int locationKey;
    public int longitude;
    public int latitude;

    public static String[] getSigs() {
        return event_sigs;
    }

    /**
     * Reads come after super(e), which Java requires first; nothing in this class updates the
     * fields later, so they keep the values found when the object was built.
     */
    public KeyboardResponseEventType(EventData e) {
        super(e);
        status = getIntValue("status");
        cpnName = getStringValue("cpnName");
        type = getIntValue("type");
        requestId = getIntValue("requestId");
        text = getStringValue("text");
        country = getStringValue("country");
        city = getStringValue("city");
        road = getStringValue("road");
        roadNumber = getStringValue("roadNumber");
        zipCode = getStringValue("zipCode");
        crossRoad = getStringValue("crossRoad");
        poiName = getStringValue("poiName");
        locationKey = getIntValue("locationKey");
        longitude = getIntValue("longitude");
        latitude = getIntValue("latitude");
    }

    public EventFactory getFactory() {
        return KeyboardResponseEventTypeFactory.INSTANCE;
    }
}
