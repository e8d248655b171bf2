/*
 * Mutable holder whose public long field a callee can set.
 */
package com.teldefen.tools.std;

public class LongRef {

	public long value = 0L;
	public LongRef() {
	}
	
	public LongRef(long val) {
		value = val;
	}
}
