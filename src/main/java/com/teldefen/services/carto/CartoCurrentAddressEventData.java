package com.teldefen.services.carto;

import com.teldefen.tools.events.EventData;
import com.teldefen.tools.events.EventInfo;
import com.teldefen.tools.std.BuffRef;

/**
 * Event data
 */
public class CartoCurrentAddressEventData extends EventData {
    public int lng;
    public int lat;
    public BuffRef countryCode;
    public BuffRef country;
    public BuffRef postalCode;
    public BuffRef city;
    public BuffRef subCity;
    public BuffRef interpretedSubCity;
    public BuffRef routeNumber;
    public BuffRef roadName;
    public int roadNumber;

    /**
     * Initializes a newly created object on the Java heap to represent the underlying peered object.
     */
    public CartoCurrentAddressEventData(EventData peer) {
	// The peer goes to the superclass first, because the lookups below read from it by key name.
	// Each key string must match the name the publisher uses for that field. The int fields are
	// snapshots taken here, so later changes are not reflected.
	super(peer);

	/*
	 * Creates new event field attributes and initializes them with
	 * reference values.
	 */
	lng = getIntValue("lng");
	lat = getIntValue("lat");
	countryCode = getBuffValue("countryCode");
	country = getBuffValue("country");
	postalCode = getBuffValue("postalCode");
	city = getBuffValue("city");
	subCity = getBuffValue("subCity");
	interpretedSubCity = getBuffValue("interpretedSubCity");
	routeNumber = getBuffValue("routeNumber");
	roadName = getBuffValue("roadName");
	roadNumber = getIntValue("roadNumber");
    }

    /*
     * Creates a new event information object that contains default event
     * properties.
     */
    private static final CartoCurrentAddressEventInfo _info = new CartoCurrentAddressEventInfo();

    /**
     * Returns an event information object that contains default event
     * properties.
     */
    public static EventInfo info() {
	// Always returns the one shared instance, created once when the class is initialised.
	return _info;
    }
}
