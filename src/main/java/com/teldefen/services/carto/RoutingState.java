/*
 * Routing states with int codes, including ANY at -1. valueOf(int) goes by code, not by
 * declaration order, so valueOf(3) yields PROGRESSIVE_REROUTE even though
 * FIRST_PROGRESSIVE_REROUTE (4) is declared first; unknown codes throw IllegalArgumentException.
 */
package com.teldefen.services.carto;

import java.util.HashMap;
import java.util.Map;

public enum RoutingState {
	ANY(-1),
	NEW_ROUTE(0),
	PARTIAL_REROUTE(1),
	FULL_REROUTE(2),
	FIRST_PROGRESSIVE_REROUTE(4),
	PROGRESSIVE_REROUTE(3),
	LAST_PROGRESSIVE_REROUTE(5);

	RoutingState(int v) { _value = v; }
	public int getValue() { return _value; }
    public static RoutingState valueOf(int val) {
    	Integer obj = val;
    	if (LOOKUP.containsKey(obj)) return LOOKUP.get(obj);
        throw new IllegalArgumentException("RoutingState.valueOf: " + val + " is not a valid value.");
	}
    private final int _value;
    private static final Map<Integer, RoutingState> LOOKUP = new HashMap<Integer, RoutingState>();
    static {
    	for (RoutingState s : RoutingState.values()) LOOKUP.put(s.getValue(), s);
    }
}
