package com.teldefen.tools.std;

/**
 * Short reference to store a numeric value as 16bits format 
 *
 */
public class ShortRef {

	/**
	 * Public so a caller can receive a value through it; range -32768 to 32767.
	 */
	public short value = 0;

	/**
	 * Default constructor, store 0 as default value
	 */
	public ShortRef() {

	}

	/**
	 * Create a short reference with "val" value.
	 * 
	 * @param val the value to assign to the internal reference
	 */
	public ShortRef(short val) {
		value = val;
	}

}
