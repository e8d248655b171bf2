/*
 * Contract for an address: readable and writable text parts, integer coordinates that are set only
 * together, and an integer location key.
 */
package com.teldefen.tools.helpers.location;

/**
 * An address: its parts, its coordinates and its key in the map data.
 */
public interface LocationI {

	public String getCountry();

	public void setCountry(String value);

	public String getCity();

	public void setCity(String value);

	public String getZIPCode();

	public void setZIPCode(String value);

	public String getRoad();

	public void setRoad(String value);

	public String getRoadNumber();

	public void setRoadNumber(String value);

	public String getCrossRoad();

	public void setCrossRoad(String value);

	public String getPoiName();

	public void setPoiName(String value);

	public int getLongitude();

	public int getLatitude();

	/**
	 * The only way to change coordinates; there are no separate setters for longitude or latitude.
	 */
	public void setCoordinates(int lng, int lat);

	public int getLocationKey();

	public void setLocationKey(int key);
}
