/*
 * Circular area given by a centre and a radius ray, with the inherited bounding box set to the
 * centre plus or minus ray on each axis.
 */
package com.teldefen.services.geoFencing;

class CircleArea extends CloseArea{

	private int _latitude;
	private int _longitude;
	private int _ray;
	
	public CircleArea( int id, String name, int longitude, int latitude, int ray) {
		_id = id;
		_name = name;
		_latitude = latitude;
		_longitude = longitude;
		_ray = ray;
		_latmin = (_latitude - _ray);
		_latmax = (_latitude + _ray);
		_longmin = (_longitude - _ray);
		_longmax = (_longitude + _ray);
	}
	
	public boolean isIn(int longitude, int latitude) {
			
		// Squared distance is computed in long so the products cannot overflow int; the edge
		// counts as inside, e.g. centre 0,0, ray 5, point 3,4 gives 25 <= 25.
		long tmp = (long)(_latitude - latitude) * (_latitude - latitude) + (long)(_longitude - longitude) * (_longitude - longitude);
		return (tmp <= (long)_ray * _ray); 
	}  
		
	public String toString() {
		StringBuffer tmp = new StringBuffer();
		tmp.append( "\n " + getClass().getName());
		tmp.append( "\n id:{" + _id + "}");
		tmp.append( "\n name:{" + _name + "}");
		tmp.append( "\n lat:{" + _latitude + "}");
		tmp.append( "\n long:{" + _longitude + "}");
		tmp.append( "\n ray:{" + _ray + "}");
		return tmp.toString();
	}
}
