/*
 * Base for geofence areas, holding the id and name that subclasses set.
 */
package com.teldefen.services.geoFencing;

abstract class Area {
	protected int _id;
	protected String _name;
	
	public Area() {};
}
