/*
 * Native port for route editing and computation. createRoute hands out an int route key that most
 * later calls take as their first argument, and Route treats a negative key as failure. Waypoints,
 * steps, destination, vehicle profile, speed weightings, transport mode and criteria are set per
 * key. createRouteIterator opens a separate iterator key that getViaPoint reads and
 * deleteRouteIterator releases.
 */
package com.teldefen.services.carto;

import com.teldefen.tools.cpn.Port;
import com.teldefen.tools.std.BoolRef;
import com.teldefen.tools.std.IntRef;

public class RouteManager extends Port {

	RouteManager(String skillName) {
		_comExcept = false;
		_initialize(skillName);
	}

	/**
	 * comExcept is stored in the inherited _comExcept field before the native _initialize is
	 * called.
	 */
	RouteManager(String skillName, boolean comExcept) {
		_comExcept = comExcept;
		_initialize(skillName);
	}
	
	private native void _initialize(String skillName);
	private native void _init();
	public void init() {
		_init();
	}
	private native void _setComTimeout(int comTimeout);
	/**
	 * Synchronized so the cached value and the native setting change together; getComTimeout
	 * returns the cached value, which is -1 until the first set, without asking native code.
	 */
	public synchronized void setComTimeout(int comTimeout) {
		_internalComTimeout = comTimeout;
		_setComTimeout(_internalComTimeout);
	}

	public synchronized int getComTimeout() {
		return _internalComTimeout;
	}

	public native int createRoute();
	public native boolean deleteRoute(int routeKey);
	public native int addWaypoint(int routeKey, int locationKey, int step);
	public native boolean removeWaypoint(int routeKey, int waypointId);
	public native boolean removeAllWaypoints(int routeKey);
	public native int addStep(int routeKey, int locationKey, int radius);
	public native int insertStep(int routeKey, int locationKey, int radius, int afterStep);
	public native boolean removeStep(int routeKey, int stepId);
	public native boolean reorderSteps(int routeKey, int stepId, int afterStep);
	public native boolean removeAllViaPoints(int routeKey);
	public native int getNbOfViaPoints(int routeKey, boolean includeDestination);
	public native boolean setRouteDestination(int routeKey, int locationKey);
	public native int getRouteDestination(int routeKey);
	public native boolean setVehicleProfile(int routeKey, int height, int length,
		int width, int weight, int weightAxle, int materials, int maxSpeed);
	public native boolean disableVehicleProfile(int routeKey);
	public native boolean setSpeedPonderation(int routeKey, int factor, int level, int roadType, int ponderation);
	public native boolean resetSpeedPonderations(int routeKey);
	public native boolean hasSpeedPonderations(int routeKey);
	public native boolean setTransportMode(int routeKey, int mode);
	public native int getTransportMode(int routeKey);
	public native boolean setCriteria(int routeKey, int criteria);
	public native int getCriteria(int routeKey);
	public native int getViaPointLocationKey(int routeKey, int viaPointId);
	public native int createRouteIterator(int routeKey);
	public native boolean deleteRouteIterator(int iteratorKey);
	/**
	 * Fills the out references with the current via point and the end flag; Route.Iterator treats
	 * a false return, or a false isValid, as a reason to drop the iterator.
	 */
	public native boolean getViaPoint(int iteratorKey,
		BoolRef isValid, IntRef locationKey, BoolRef isStep, BoolRef isUsed, BoolRef isReached, BoolRef isEnd);
	public native boolean start(int routeKey, boolean cancelPrevious);
	public native boolean progressiveStart(int routeKey);
	public native boolean stop(int routeKey, boolean cancelCurrentCalculation);
	public native boolean reset(int routeKey);

	private int _internalComTimeout = -1;
}
