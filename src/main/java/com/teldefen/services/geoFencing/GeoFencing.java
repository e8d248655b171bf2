/*
 * Declares the geofencing port that clients obtain from the component. It lets them query map load
 * state, find the areas matching a latitude and longitude, read area and map names, and switch
 * maps on or off. Results come back through ref arguments, and the getNext methods take a _restart
 * flag so a caller can walk a series of results across calls.
 */
package com.teldefen.services.geoFencing;

import com.teldefen.tools.cpn.Port;
import com.teldefen.tools.std.BoolRef;
import com.teldefen.tools.std.BuffRef;
import com.teldefen.tools.std.IntRef;

/**
 * Subclasses implement every query below, while init may be left as the default, which does
 * nothing.
 */
abstract public class GeoFencing extends Port {


//-----------------------------------------
//-----------------------------------------
abstract public  void isMapLoaded(BoolRef loaded);


//-----------------------------------------
//-----------------------------------------
abstract public  void getAreaFromPos(int latitude, int longitude, IntRef _mapIndex, IntRef _graphIndex);


//-----------------------------------------
//-----------------------------------------
abstract public  int getNextAreaFromPos(boolean _restart, int latitude, int longitude, IntRef _mapIndex, IntRef _graphIndex);


//-----------------------------------------
//-----------------------------------------
abstract public  int getAreaName(int mapIndex, int graphIndex, BuffRef baName);


//-----------------------------------------
//-----------------------------------------
abstract public  void getCurrentArea(int mapIndex, IntRef _mapIndex, IntRef _graphIndex);


//-----------------------------------------
//-----------------------------------------
abstract public  int getNextCurrentArea(boolean _restart, boolean _refresh, IntRef _mapIndex, IntRef _graphIndex);


//-----------------------------------------
//-----------------------------------------
abstract public  int getNextMapState(boolean _restart, IntRef mapIndex, BuffRef baMapName, BoolRef loaded);


//-----------------------------------------
//-----------------------------------------
abstract public  int getMapState(int mapIndex, BuffRef baMapName, BoolRef loaded);


//-----------------------------------------
//-----------------------------------------
abstract public  int setMapState(int mapIndex, boolean load, boolean refresh);


 	//-----------------------------------------
 	//-----------------------------------------
 	abstract public  void reloadMap(); 
 	
  /** Default initialization, does nothing unless overridden. */
  public void init() {} 

}
