package com.teldefen.services.carto;

import java.util.HashMap;
import java.util.Map;

/**
 * List of the internal navigation states.
 */
public enum NavigationState
{
  INITIAL(0),
  TRACKING(1),
  GET_START(2),
  ON_ROUTE(3),
  ESTIMATE(4),
  OFF_ROUTE(5),
  NO_GPS(6),
  STOP(7),
  PLANNING_ROUTE(8),
  FINISH(9);

  /**
   * Filled once in the static block after all constants exist. A duplicate value would overwrite
   * an earlier entry, so values must stay unique.
   */
  static private final Map< Integer, NavigationState > LOOKUP = new HashMap< Integer, NavigationState >();
  static
  {
    for (NavigationState state : NavigationState.values())
    {
      LOOKUP.put(state.getValue(), state);
    }
  }

  private NavigationState(int value)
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
   * Get a NavigationState from his integer value
   *
   * @param value The integer value
   * @return The NavigationState
   */
  static public NavigationState valueOf(int value)
  {
    Integer key = value;
    // An int with no constant, for example 10, throws instead of returning null.
    if (LOOKUP.containsKey(key))
    {
      return LOOKUP.get(key);
    }
    throw new IllegalArgumentException("NavigationState.valueOf: " + value + " is not a valid value.");
  }

  private final int _value;
}
