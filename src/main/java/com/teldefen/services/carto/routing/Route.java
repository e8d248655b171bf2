/*
 * Wraps one native route key held by a RouteManager that every route shares and that must be set
 * with setManager before any Route is built. The constructor obtains the key, most methods forward
 * it with the caller's arguments, turning enums into int codes and int results back into enums,
 * and delete releases it once. iterator opens a native iterator that walks the via points lazily,
 * wrapping each in a ViaPoint; a failed or invalid fetch ends it with
 * ConcurrentModificationException.
 */
package com.teldefen.services.carto.routing;

import com.teldefen.services.carto.ComputationCriteria;
import com.teldefen.services.carto.HazardousMaterial;
import com.teldefen.services.carto.PonderationType;
import com.teldefen.services.carto.RoadLevel;
import com.teldefen.services.carto.RoadType;
import com.teldefen.services.carto.RouteManager;
import com.teldefen.services.carto.TransportMode;
import com.teldefen.tools.std.BoolRef;
import com.teldefen.tools.std.IntRef;

import java.util.ConcurrentModificationException;
import java.util.NoSuchElementException;

public final class Route {
	
	public static void setManager(RouteManager manager) { _manager = manager; }
	
	public Route() throws RuntimeException 
	{
		// Checked before any native call, so building a Route before setManager gives
		// IllegalStateException instead of a NullPointerException.
		if (null == _manager) throw new IllegalStateException("Route<cinit> Impossible to build route without a route manager.");
		
		int routeKey = _manager.createRoute();
		// Zero and positive keys are accepted; a negative result is put into the RuntimeException
		// message as the error code.
		if (routeKey >= 0) _routeKey = routeKey;
		else throw new RuntimeException(String.format("Route<init> Failed to create a route (error %d", routeKey));
	}
	
	public boolean delete() 
	{
		// Setting the key to NO_ROUTE after the native delete makes later calls, including the one
		// from finalize, return true without deleting again.
		if (_routeKey >= 0) {
			boolean result = _manager.deleteRoute(_routeKey);
			_routeKey = NO_ROUTE;
			return result;
		}
		else return true;
	}
	
	@Override
	public void finalize() 
	{
		delete();
	}
	
	public int getKey() { return _routeKey; }
	public int addWaypoint(int locationKey, int step) { return _manager.addWaypoint(_routeKey, locationKey, step); }
	public boolean removeWaypoint(int waypointId) { return _manager.removeWaypoint(_routeKey, waypointId); }
	public boolean removeAllWaypoints() { return _manager.removeAllWaypoints(_routeKey); }
	public int addStep(int locationKey, int radius) { return _manager.addStep(_routeKey, locationKey, radius); }
	public int insertStep(int locationKey, int radius, int afterStep) { return _manager.insertStep(_routeKey, locationKey, radius, afterStep); }
	public boolean removeStep(int stepId) { return _manager.removeStep(_routeKey, stepId); }
	public boolean reorderSteps(int stepId, int afterStep) { return _manager.reorderSteps(_routeKey, stepId, afterStep); }
	public boolean removeAllViaPoints() { return _manager.removeAllViaPoints(_routeKey); }
	public int getNbOfViaPoints(boolean includeDestination) { return _manager.getNbOfViaPoints(_routeKey, includeDestination);}
	public boolean setDestination(int locationKey) { return _manager.setRouteDestination(_routeKey, locationKey); }
	public int getDestination(int _routeKey) { return _manager.getRouteDestination(this._routeKey); }
	public int getWaypointLocationKey(int viaPointId) { return _manager.getViaPointLocationKey(_routeKey, viaPointId); }
	/**
	 * The materials enum is sent as its int code, so a null materials argument throws
	 * NullPointerException before any native call.
	 */
	public boolean setVehicleProfile(int height, int length, int width, int weight, int weightAxle, HazardousMaterial materials, int maxSpeed)
	{
		return _manager.setVehicleProfile(_routeKey, height, length, width, weight, weightAxle, materials.getValue(), maxSpeed);
	}
	public void disableVehicleProfile() {_manager.disableVehicleProfile(_routeKey); }
	public boolean setSpeedPonderation(int factor, RoadLevel level, RoadType roadType, PonderationType ponderation)
	{
		// Each enum goes to the manager as getValue(); for example RoadLevel.MAIN and
		// RoadType.MOTORWAY arrive as 1 and 5.
		return _manager.setSpeedPonderation(_routeKey, factor, level.getValue(), roadType.getValue(), ponderation.getValue());
	}
	public void resetSpeedPonderations() { _manager.resetSpeedPonderations(_routeKey); }
	public boolean hasSpeedPonderations() { return _manager.hasSpeedPonderations(_routeKey); }
	/**
	 * The native code is mapped back through TransportMode.valueOf(int), which throws
	 * IllegalArgumentException for a code outside 0 to 6.
	 */
	public TransportMode getTransportMode() { return TransportMode.valueOf(_manager.getTransportMode(_routeKey)); }
	public boolean setTransportMode(TransportMode mode) { return _manager.setTransportMode(_routeKey, mode.getValue()); }
	public ComputationCriteria getCriteria() { return ComputationCriteria.valueOf(_manager.getCriteria(_routeKey)); }
	public boolean setCriteria(ComputationCriteria criteria) { return _manager.setCriteria(_routeKey, criteria.getValue()); }
	
	public Iterator iterator() { return new Iterator(_routeKey); }
	
	public final class Iterator implements java.util.Iterator<ViaPoint> {

		Iterator(int routeKey)
		{
			_iteratorKey = _manager.createRouteIterator(routeKey);
			if (_iteratorKey < 0) throw new RuntimeException(String.format("Failed to create an iterator for route %d", routeKey));
		}
		
		@Override
		public void finalize() {
			delete();
		}
		
		public boolean delete()
		{
			// After delete, _isEnd is true and the key is NO_ITERATOR, so hasNext returns false
			// while no fetch is pending, and a second delete returns true without a native call.
			if (_iteratorKey >= 0) {
				boolean result = _manager.deleteRouteIterator(_iteratorKey);
				_iteratorKey = NO_ITERATOR;
				_isEnd.value = true;
				_item = null;
				return result;
			}
			else return true;
		}

		public boolean hasNext() {
			System.out.println("Route.Iterator.hasNext: [Alex] getNext " + _getNext);
			// The next via point is fetched only once per next() call; until then the cached result is reused.
			if (_getNext) {
				_getNext = false;
				BoolRef isValid = new BoolRef();
				IntRef locationKey = new IntRef();
				BoolRef isStep = new BoolRef();
				BoolRef isUsed = new BoolRef();
				BoolRef isReached = new BoolRef();
				// getViaPoint writes the end flag straight into _isEnd. A false return and a false
				// isValid both delete the native iterator and set _failFast, so next fails from
				// then on.
				if (_manager.getViaPoint(_iteratorKey, isValid, locationKey, isStep, isUsed, isReached, _isEnd)) {
					if (!isValid.value) {
						_failFast = true;
						delete();
						throw new ConcurrentModificationException("Route has been modified. Cannot iterate on it anymore");
					} else {
						System.out.println("Route.Iterator.hasNext: [Alex] it is valid");
						System.out.println("Route.Iterator.hasNext: [Alex] isEnd = " + _isEnd.value);
						
						if (!_isEnd.value) _item = new ViaPoint(locationKey.value, isStep.value, isUsed.value, isReached.value);
						return !_isEnd.value;
					}
				} else {
					_failFast = true;
					delete();
					throw new ConcurrentModificationException("Iterator cannot be accessed anymore.");
				}
			} else return !_isEnd.value;
		}

		/**
		 * Works with or without a preceding hasNext. Trace: hasNext fetches A and clears _getNext,
		 * next returns A and sets _getNext, and the following hasNext fetches B; next without
		 * hasNext fetches first, and that fetch may throw.
		 */
		public ViaPoint next() {
			System.out.println("Route.Iterator.next: [Alex] getNext " + _getNext + " and failFast " + _failFast);
			System.out.println("Route.Iterator.next: [Alex] isEnd = " + _isEnd.value);
			// _failFast keeps every later next failing, even though delete has already forced
			// _isEnd to true.
			if (_failFast) throw new ConcurrentModificationException("Route has been modified. Cannot iterate on it anymore");
			if (_getNext) hasNext();
			if (!_isEnd.value) {
				_getNext = true;
				return _item;
			} else throw new NoSuchElementException("Iterator has no next element.");
		}

		public void remove() {
		}
		
		private int _iteratorKey;
		private ViaPoint _item = null;
		/**
		 * Starts true but is never read before the first fetch, because _getNext also starts true.
		 */
		private BoolRef _isEnd = new BoolRef(true);
		private boolean _failFast = false;
		private boolean _getNext = true;
		private static final int NO_ITERATOR = -1;
	}
	
	private int _routeKey;
	/**
	 * Static, so one manager serves every Route and Iterator, and replacing it affects existing
	 * routes as well.
	 */
	private static RouteManager _manager = null;
	private static final int NO_ROUTE = -1;
	public static final int BEGINNING = -2;
	public static final int END = -1;
	
}
