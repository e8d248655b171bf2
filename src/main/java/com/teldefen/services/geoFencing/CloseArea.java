/*
 * Area with a bounding box and an inside test; the bounds start as an empty box until a subclass
 * sets them.
 */
package com.teldefen.services.geoFencing;

abstract class CloseArea extends Area {
	
	protected int _latmin = Integer.MAX_VALUE;
	protected int _latmax = Integer.MIN_VALUE;
	protected int _longmin = Integer.MAX_VALUE;
	protected int _longmax = Integer.MIN_VALUE;
	
	public abstract boolean isIn(int longitude, int latitude);
}
