package com.teldefen.services.carto;

import java.util.HashMap;
import java.util.Map;

/**
 * Values run from 0 to 0x18 as plain numbers, not bits, so they cannot be combined: ALL|EXPLOSIVE
 * gives 0x03, which is WATER.
 */
public enum HazardousMaterial {
    NONE(0x00000000),                   // No hazardous material.
    ALL(0x00000001),                    // All hazardous material before XXXX.
    EXPLOSIVE(0x00000002),              // Hazardous materials class 1: Explosives.
    WATER(0x00000003),                  // Hazardous material which pollute the water. This option is dedicated to Europe.
    US_EXPLOSIVES(0x00000004),          // US Explosives
    US_GAS(0x00000005),                 // US Gasoline
    US_FLAM(0x00000006),                // US Flamable
    US_FLAM_SOL(0x00000007),            // US Flamable Solid
    US_ORGANIC(0x00000008),             // US Organic
    US_POISON(0x00000009),              // US Poison
    US_RADIO_ACTIVE(0x0000000A),        // US Radioactive
    US_CORROSIVE(0x0000000B),           // US Corrosives
    US_OTHER(0x0000000C),               // US Miscellaneous Haz Mat
    US_PIH(0x0000000D),                 // US Poison by Inhalation
    TUNNEL_CAT_B(0x0000000E),           // Tunnel Cat B flag. Takes precedence over all other tunnel categories.
    TUNNEL_CAT_B1000C(0x0000000F),      // Tunnel Cat B1000C flag
    TUNNEL_CAT_BD(0x00000010),          // Tunnel Cat BD flag. Takes precedence over all other C/D/E tunnel categories.
    TUNNEL_CAT_BE(0x00000011),          // Tunnel Cat BE flag
    TUNNEL_CAT_C(0x00000012),           // Tunnel Cat C flag
    TUNNEL_CAT_C5000D(0x00000013),      // Tunnel Cat C5000D flag
    TUNNEL_CAT_CD(0x00000014),          // Tunnel Cat CD flag
    TUNNEL_CAT_CE(0x00000015),          // Tunnel Cat CE flag
    TUNNEL_CAT_D(0x00000016),           // Tunnel Cat D flag
    TUNNEL_CAT_DE(0x00000017),          // Tunnel Cat DE flag
    TUNNEL_CAT_E(0x00000018);           // Tunnel Cat E flag
    private HazardousMaterial(final int value) { _value = value; }
    public int getValue() { return _value; }
    private final int _value;

    /**
     * Any number outside 0..0x18, such as 25, throws IllegalArgumentException.
     */
    public static HazardousMaterial valueOf(int inINumber) throws IllegalArgumentException
    {
        if (LOOKUP.containsKey(inINumber)) {
            return LOOKUP.get(inINumber);
        }
        throw new IllegalArgumentException("HazardousMaterial.valueOf: " + inINumber + " is not a valid value.");
    }
    /**
     * Written only during class initialization, which the JVM finishes before other threads can
     * use the enum. A duplicate value would replace the earlier constant.
     */
    private static final Map <Integer,HazardousMaterial> LOOKUP = new HashMap<Integer,HazardousMaterial>();
    /**
     * Must follow the LOOKUP declaration, because static initializers run in text order.
     */
    static
    {
        for (HazardousMaterial state : values())
        {
            LOOKUP.put(state.getValue(), state);
        }
    }

}
