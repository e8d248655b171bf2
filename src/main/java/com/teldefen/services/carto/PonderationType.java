package com.teldefen.services.carto;

import java.util.HashMap;
import java.util.Map;

/**
 * Used when computing, between diverse type of dynamic ponderations)
 */
public enum PonderationType
{
  ALL(0),
  CALCULATION(1),
  ETA(2);

  /**
   * Filled once in the static block after all constants exist. A duplicate value would overwrite
   * an earlier entry, so values must stay unique.
   */
  static private final Map< Integer, PonderationType > LOOKUP = new HashMap< Integer, PonderationType >();
  static
  {
    for (PonderationType state : PonderationType.values())
    {
      LOOKUP.put(state.getValue(), state);
    }
  }

  private PonderationType(int value)
  {
    this._value = value;
  }

  /**
   * Gets the value of this enumerate
   *
   * @return The integer value
   */
  public int getValue()
  {
    return _value;
  }

  /**
   * Get a PonderationType from his integer value
   *
   * @param value The integer value
   * @return The PonderationType
   */
  static public PonderationType valueOf(int value) throws IllegalArgumentException
  {
    Integer key = value;
    // An int with no constant, for example 3, throws instead of returning null.
    if (LOOKUP.containsKey(key))
    {
      return LOOKUP.get(key);
    }
    throw new IllegalArgumentException("PonderationType.valueOf: " + value + " is not a valid value.");
  }

  private final int _value;
}
