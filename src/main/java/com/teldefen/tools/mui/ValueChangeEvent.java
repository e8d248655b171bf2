package com.teldefen.tools.mui;

// Change event carrying the value of the selected button
public class ValueChangeEvent {

  // Value of the selected button
  private int _value = -1;

  /**
   * Constructor.
   * @param value the value
   */
  public ValueChangeEvent(int value){
    // The -1 field default is always overwritten here, so any int passed in is kept as is.
    _value = value;
  }
  
  /**
   * Gets the value.
   * @return int the value.
   */
  public int getValue(){
    return _value;
  }

}
