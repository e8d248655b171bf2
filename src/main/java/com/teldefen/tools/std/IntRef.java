/*
 * Mutable public int holder; toString prints the number.
 */
package com.teldefen.tools.std;

public class IntRef {

	public int value = 0;
	public IntRef() {
	}
	
	public IntRef(int val) {
		value = val;
	}
	
	public String toString() {
		return String.valueOf(value);
	}			
}
