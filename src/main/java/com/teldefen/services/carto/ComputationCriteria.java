package com.teldefen.services.carto;

import java.util.HashMap;
import java.util.Map;

public enum ComputationCriteria {
    DEFAULT(0x00000000),                    // Optimum between time and distance.
    NO_TOLL(0x00000001),                    // Forbid tolls.
    SHORTEST(0x00000002),                    // Minimize distance, time second.
    NO_MOTORWAY(0x00000004),                // Forbid motorway.
    NO_FERRY(0x00000008),                    // Forbid ferry section.
    NO_UNPAVED(0x00000010),                // Forbid unpaved road section.
    NO_BORDER_XING(0x00000020),            // Forbid border crossing.
    CARPOOL(0x00000040);                    // Use HOV lanes.
    private ComputationCriteria(final int value) { _value = value; }
    public int getValue() { return _value; }
    private final int _value;

    /**
     * Matches only single defined values, and 0 maps to DEFAULT. A combined mask such as
     * NO_TOLL|NO_FERRY = 0x09 throws IllegalArgumentException.
     */
    public static ComputationCriteria valueOf(int inINumber) throws IllegalArgumentException
    {
        if (LOOKUP.containsKey(inINumber)) {
            return LOOKUP.get(inINumber);
        }
        throw new IllegalArgumentException("ComputationCriteria.valueOf: " + inINumber + " is not a valid value.");
    }
    private static final Map <Integer,ComputationCriteria> LOOKUP = new HashMap<Integer,ComputationCriteria>();
    /**
     * Must stay below the LOOKUP declaration, because static initializers run in text order.
     */
    static
    {
        for (ComputationCriteria state : values())
        {
            LOOKUP.put(state.getValue(), state);
        }
    }

}
