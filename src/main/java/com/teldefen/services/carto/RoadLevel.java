/*
 * Road levels, each tied to a fixed int code; valueOf(int) maps a code back through a map filled
 * in the static block, so valueOf(2) gives SECOND and valueOf(7) throws IllegalArgumentException.
 */
package com.teldefen.services.carto;

import java.util.HashMap;
import java.util.Map;

public enum RoadLevel {
	ALL(0),
	MAIN(1),
	SECOND(2),
	THIRD(3),
	FOURTH(4);

	RoadLevel(int v) { _value = v; }
	public int getValue() { return _value; }
    public static RoadLevel valueOf(int val) throws IllegalArgumentException {
    	Integer obj = val;
    	if (LOOKUP.containsKey(obj)) return LOOKUP.get(obj);
        throw new IllegalArgumentException("RoadLevel.valueOf: " + val + " is not a valid value.");
	}
    private final int _value;
    private static final Map<Integer, RoadLevel> LOOKUP = new HashMap<Integer, RoadLevel>();
    static {
    	for (RoadLevel s : RoadLevel.values()) LOOKUP.put(s.getValue(), s);
    }
}
