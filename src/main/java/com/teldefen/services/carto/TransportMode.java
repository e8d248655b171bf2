/*
 * Transport modes with int codes from 0 to 6, exchanged with RouteManager by Route; valueOf(int)
 * maps a code back through a lookup map built in the static block and throws
 * IllegalArgumentException for any other code.
 */
package com.teldefen.services.carto;

import java.util.HashMap;
import java.util.Map;

public enum TransportMode {
	PEDESTRIAN(0),
	PASSENGER_CAR(1),
	TAXI(2),
	PUBLIC_BUS(3),
	DELIVERY_TRUCK(4),
	BICYCLE(5),
	EMERGENCY_VEHICLE(6);

	TransportMode(int v) { _value = v; }
	public int getValue() { return _value; }
    public static TransportMode valueOf(int val) throws IllegalArgumentException {
    	Integer obj = val;
    	if (LOOKUP.containsKey(obj)) return LOOKUP.get(obj);
        throw new IllegalArgumentException("TransportMode.valueOf: " + val + " is not a valid value.");
	}
    private final int _value;
    private static final Map<Integer, TransportMode> LOOKUP = new HashMap<Integer, TransportMode>();
    static {
    	for (TransportMode s : TransportMode.values()) LOOKUP.put(s.getValue(), s);
    }
}
