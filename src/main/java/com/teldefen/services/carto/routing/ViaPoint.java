/*
 * Immutable snapshot of one via point as reported by the route iterator: its location key and
 * whether it is a step, used and reached, all fixed at construction.
 */
package com.teldefen.services.carto.routing;

public final class ViaPoint {

	public ViaPoint(int locationKey, boolean isStep, boolean isUsed, boolean isReached)
	{
		_locationKey = locationKey;
		_isStep = isStep;
		_isUsed = isUsed;
		_isReached = isReached;
	}
	
	public int getLocationKey() { return _locationKey; }
	
	public boolean isStep() { return _isStep; }
	
	public boolean isUsed() { return _isUsed; }

	public boolean isReached() { return _isReached; }
	
	private final int _locationKey;
	private final boolean _isStep;
	private final boolean _isUsed;
	private final boolean _isReached;
}
