package com.teldefen.tools.helpers.messagegate;

/**
 * Each status has a fixed int code. valueOf(int) maps a code back to its constant and throws
 * IllegalArgumentException for any code not listed here.
 */
public enum AckEventStatus
{
  DROPPED(-3),    // eg cancelled submit
  UNDEFINED(-2),  // meaningless
  TIMEOUT(-1),    // ~= undefined from user point of view
  ACK(0),
  NACK(1),
  BAD_CHANNEL(2); // immediate error sending (not comm error)
  
  private final int _value;
  
  AckEventStatus(int value)
  {
    _value = value;
  }
  
  public int getValue()
  {
    return _value;
  }
  
  public static AckEventStatus valueOf(int newValue) throws IllegalArgumentException
  {
    for (final AckEventStatus enumValue : values())
    {
      final int value = enumValue.getValue();
      if (value == newValue)
      {
        return enumValue;
      }
    }
    throw new IllegalArgumentException("AckEventStatus.valueOf: " + newValue + " is not a valid name.");
  }
}
