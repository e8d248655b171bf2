/*
 * Road types with fixed int codes from 0 to 6; valueOf(int) looks the code up in a map built once
 * from values(), returning for example FERRY for 6 and throwing IllegalArgumentException for 7.
 */
package com.teldefen.services.carto;

import java.util.HashMap;
import java.util.Map;

public enum RoadType {
	ALL_ROAD(0),
	PEDESTRIAN(1),
	ROUNDABOUT(2),
	SLIPROAD(3),
	DEFAULT(4),
	MOTORWAY(5),
	FERRY(6);

	RoadType(int v) { _value = v; }
	public int getValue() { return _value; }
    public static RoadType valueOf(int val) throws IllegalArgumentException {
    	Integer obj = val;
    	if (LOOKUP.containsKey(obj)) return LOOKUP.get(obj);
        throw new IllegalArgumentException("RoadType.valueOf: " + val + " is not a valid value.");
	}
    private final int _value;
    private static final Map<Integer, RoadType> LOOKUP = new HashMap<Integer, RoadType>();
    static {
    	for (RoadType s : RoadType.values()) LOOKUP.put(s.getValue(), s);
    }
}
