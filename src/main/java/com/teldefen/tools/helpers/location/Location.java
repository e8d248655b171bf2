/*
 * Mutable holder of an address's text parts, integer coordinates and location key; its getters and
 * setters store values directly, with no checks.
 */
package com.teldefen.tools.helpers.location;

/**
 * An address held in memory.
 */
public class Location implements LocationI {
	private String _country;
	private String _city;
	private String _zIPCode;
	private String _road;
	private String _roadNumber;
	private String _crossRoad;
	private String _poiName;
	/**
	 * Coordinates are stored as given, with no unit or range applied here.
	 */
	private int _lng;
	private int _lat;
	private int _locationKey;

	public Location() {
	}

	/**
	 * Copies an address (none when null).
	 */
	public Location(LocationI other) {
		// A null source leaves every part null and the coordinates and key at 0.
		if (other == null)
			return;
		// Only the text parts are copied; coordinates and location key stay 0 until setCoordinates
		// and setLocationKey are called.
		setCountry(other.getCountry());
		setCity(other.getCity());
		setZIPCode(other.getZIPCode());
		setRoad(other.getRoad());
		setRoadNumber(other.getRoadNumber());
		setCrossRoad(other.getCrossRoad());
		setPoiName(other.getPoiName());
	}

	public String getCountry() {
		return _country;
	}

	public void setCountry(String value) {
		_country = value;
	}

	public String getCity() {
		return _city;
	}

	public void setCity(String value) {
		_city = value;
	}

	public String getZIPCode() {
		return _zIPCode;
	}

	public void setZIPCode(String value) {
		_zIPCode = value;
	}

	public String getRoad() {
		return _road;
	}

	public void setRoad(String value) {
		_road = value;
	}

	public String getRoadNumber() {
		return _roadNumber;
	}

	public void setRoadNumber(String value) {
		_roadNumber = value;
	}

	public String getCrossRoad() {
		return _crossRoad;
	}

	public void setCrossRoad(String value) {
		_crossRoad = value;
	}

	public String getPoiName() {
		return _poiName;
	}

	public void setPoiName(String value) {
		_poiName = value;
	}

	public int getLongitude() {
		return _lng;
	}

	public int getLatitude() {
		return _lat;
	}

	/**
	 * Longitude and latitude are set together so they always form one pair.
	 */
	public void setCoordinates(int lng, int lat) {
		_lng = lng;
		_lat = lat;
	}

	public int getLocationKey() {
		return _locationKey;
	}

	public void setLocationKey(int key) {
		_locationKey = key;
	}
}
