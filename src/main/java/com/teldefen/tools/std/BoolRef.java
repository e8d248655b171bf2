package com.teldefen.tools.std;

/**
   Reference on boolean: This the (only) way to pass a reference
   to a boolean to be modified by another function
 */
public class BoolRef
{
  public BoolRef() {}

  public BoolRef(boolean val)
  {
    value = val;
  }

  public String toString()
  {
    return String.valueOf(value);
  }

  /**
   * Public so a callee can set it. SQLConnection steps until it becomes true.
   */
  public boolean value;
}
