/*
 * Holds a Java array and its runtime class so that element reads and writes go through
 * bounds-checked get and set. The int, boolean, float and double constructors box each element
 * into an IntRef, BoolRef, FloatRef or DoubleRef array and then store it like any other array.
 */
package com.teldefen.tools.std;

/**
 * Reference on java Array object
 **/
public class ArrayRef<E>
{
	private E[] value;
	/**
	 * Taken from the array's class only when a non-null array is set; set(null) clears value but
	 * keeps any earlier type.
	 */
	private Class<?> type;
	
	public ArrayRef() { clear(); }
	public ArrayRef(E[] val) { this(); set(val); }
	
	// primitive arrays are boxed into the matching reference wrappers
	@SuppressWarnings("unchecked")
	public ArrayRef(int [] val) { this((E[]) toIntRef(val)); }
	/**
	 * These casts are unchecked; if E is not the matching wrapper type, reading an element as E
	 * fails later at the caller with a ClassCastException.
	 */
	@SuppressWarnings("unchecked")
	public ArrayRef(boolean [] val) { this((E[]) toBoolRef(val)); }
	@SuppressWarnings("unchecked")
	public ArrayRef(float  [] val) { this((E[]) toFloatRef(val)); }
	@SuppressWarnings("unchecked")
	public ArrayRef(double [] val) { this((E[]) toDoubleRef(val)); }

	public void clear() {value = null; type = null;}
	
	@SuppressWarnings("unchecked")
	public void set(E[] val) {value = val; if(val != null) type = val.getClass();}

	/**
	 * A null array or an index outside 0..length-1 gives null instead of throwing; for example,
	 * with length 3, get(3) returns null.
	 */
	public E get(int i) {return((value == null || (i >= value.length) || (i < 0) ) ? null: value[i]);}
	/**
	 * Out-of-range writes are ignored silently.
	 */
	public void set(int i, E object) {if(value == null || (i >= value.length) || (i < 0)) return; value[i] = object;}
	
	public int length() {return ((value == null) ? 0 : value.length);}
	
	public Class getType() {return type;}
	
	/**
	 * Returns the held array itself, so writes to it change this ArrayRef.
	 */
	public E[] data() {return value;}
	
	/**
	 * A null input throws a NullPointerException at tab.length.
	 */
	private static IntRef [] toIntRef(int [] tab){ IntRef [] ret = new IntRef[tab.length]; for(int i = 0; i < ret.length; i++) ret[i] = new IntRef(tab[i]); return ret;}
	private static BoolRef [] toBoolRef(boolean [] tab) { BoolRef [] ret = new BoolRef[tab.length]; for(int i = 0; i < ret.length; i++) ret[i] = new BoolRef(tab[i]); return ret;}
	private static FloatRef [] toFloatRef(float [] tab) { FloatRef [] ret = new FloatRef[tab.length]; for(int i = 0; i < ret.length; i++) ret[i] = new FloatRef(tab[i]); return ret;}
	private static DoubleRef [] toDoubleRef(double [] tab) { DoubleRef [] ret = new DoubleRef[tab.length]; for(int i = 0; i < ret.length; i++) ret[i] = new DoubleRef(tab[i]); return ret;}

}
