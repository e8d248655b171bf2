package com.teldefen.services.geoFencing;

import com.teldefen.drivers.gps.Gps;
import com.teldefen.tools.std.BoolRef;
import com.teldefen.tools.std.BuffRef;
import com.teldefen.tools.std.IntRef;
import com.teldefen.tools.xcom.ComException;

import java.util.Enumeration;

/**
 * Per-client front end over the shared engine. Each instance keeps its own result lists and map
 * enumeration and is registered as a reload listener, so those caches are dropped when the maps
 * change.
 */
class GeoFencing_impl extends GeoFencing implements LoadMapEvent
{
   //----------------------------------------------------------------------
   // members
   //
   // Interface to the engine (singleton)
   private GeoFencingEngine _geoFencingEngine;

   // Used for the getNextMapState()
   private Enumeration _mapIndice = null;

   // List for the current position from the controller
   private ResultAreaList _curGps = new ResultAreaList();

   // List for a given position (getAreaFromPos)
   private ResultAreaList _curAreaFromPos = new ResultAreaList();

   //----------------------------------------------------------------------
   // constructor
   public GeoFencing_impl( String clientName )
   {
      _geoFencingEngine = GeoFencingEngine.getInstance();
      // Registered at construction so this instance's caches are reset on every reload.
      _geoFencingEngine.addListenerToLoadMapEvent( this );
   }


   //----------------------------------------------------------------------
   // used on the first launch of map to know when the map is loaded
   // true if all file have been loaded
   //
   @Override
   public void isMapLoaded( BoolRef isMapLoaded )
   {
      isMapLoaded.value = _geoFencingEngine.isMapLoaded();
   }


   //----------------------------------------------------------------------
   // Get the area for a given position
   //
   @Override
   public void getAreaFromPos(int latitude, int longitude, IntRef fileId, IntRef areaId )
   {
      // The lookup is repeated only when the position differs from the cached one. The same
      // position reuses the list and its current place in it.
      if( _curAreaFromPos.getLongitude() != longitude || _curAreaFromPos.getLatitude() != latitude ) {
         _curAreaFromPos.clear();
         _curAreaFromPos.setLonLat( longitude, latitude );
         _geoFencingEngine.updateResultAreaList( _curAreaFromPos );
      }
      // Successive calls with the same position return the cached areas one per call.
      _curAreaFromPos.getNextArea( fileId, areaId );
   }

   @Override
   public int getNextAreaFromPos( boolean begin, int latitude, int longitude, IntRef fileId, IntRef areaId ) {

      if( _curAreaFromPos.getLongitude() != longitude || _curAreaFromPos.getLatitude() != latitude ) {
         _curAreaFromPos.clear();
         _curAreaFromPos.setLonLat( longitude, latitude );
         _geoFencingEngine.updateResultAreaList( _curAreaFromPos );
      }

      // begin restarts the walk over the cached list without recomputing it.
      if( begin ) _curAreaFromPos.resetEnumeration();

      return _curAreaFromPos.getNextArea( fileId, areaId );
   }

   //----------------------------------------------------------------------
   // Get the name of the file and the area
   //
   @Override
   public int getAreaName( int fileId, int areaId, BuffRef name )
   {
      // Returns -1 before the first load completes and during a reload.
      if( !_geoFencingEngine.isMapLoaded() ) {
         System.out.println("GeoFencing_impl.getAreaName map is not loaded !!!");
         return -1;
      }

      return _geoFencingEngine.getAreaName( fileId, areaId, name );
   }

   //----------------------------------------------------------------------
   // Get the current area for the current entity
   //
   @Override
   public void getCurrentArea(int flag, IntRef fileId, IntRef areaId )
   {
      // Refresh the list from the current GPS position
      if( flag == 1 ) {

         // Only flag 1 refreshes from the GPS; any other value keeps reading the previous list.
         IntRef longitude = new IntRef(0);
         IntRef latitude  = new IntRef(0);
         IntRef speed     = new IntRef(0);
         IntRef course    = new IntRef(0);

         try {
            Object gps = Component.getInstance().getGps();
            ((Gps)gps).getPosition( longitude, latitude, speed, course, true );
         } catch( ComException ce ) {
            // On a GPS failure the list is emptied, so the caller gets the no-area result instead
            // of a stale one.
            Component.getInstance().getDebug().warn("GeoFencing_impl.getCurrentArea gps position not available");
            _curGps.clear();
            _curGps.getNextArea( fileId, areaId );
            return;
         }

         // Compute new position list
         _curGps.clear();
         _curGps.setLonLat( longitude.value, latitude.value );
         _geoFencingEngine.updateResultAreaList( _curGps );
      }

      _curGps.getNextArea( fileId, areaId );
   }

   //----------------------------------------------------------------------
   // Get the current area for the current entity
   //
   @Override
   public int getNextCurrentArea( boolean begin, boolean updateAreaList, IntRef fileId, IntRef areaId )
   {
      // Refresh the list from the current GPS position
      if( updateAreaList ) {

         IntRef longitude = new IntRef(0);
         IntRef latitude  = new IntRef(0);
         IntRef speed     = new IntRef(0);
         IntRef course    = new IntRef(0);

         try {
            Object gps = Component.getInstance().getGps();
            ((Gps)gps).getPosition( longitude, latitude, speed, course, true );
         } catch( ComException ce ) {
            Component.getInstance().getDebug().warn("GeoFencing_impl.getNextCurrentArea gps position not available");
            _curGps.clear();
            return _curGps.getNextArea( fileId, areaId );
         }

         // Compute new position list
         _curGps.clear();
         _curGps.setLonLat( longitude.value, latitude.value );
         _geoFencingEngine.updateResultAreaList( _curGps );
      }

      if( begin ) _curGps.resetEnumeration();

      return _curGps.getNextArea( fileId, areaId );
   }

   //----------------------------------------------------------------------
   // getMapState all in one call
   //
   @Override
   public int getNextMapState( boolean begin, IntRef fileId, BuffRef fileName, BoolRef isActif ) {

      // Init output parameters
      fileId.value = -1;
      fileName.clear();
      isActif.value = false;

      if( !_geoFencingEngine.isMapLoaded() ) {
         Component.getInstance().getDebug().warn("GeoFencing_impl.getMapState map is not loaded !!!");
         return -1;
      }

      // This method does not support reentrancy, two clients in the same
      // time will go foo !
      if( begin || _mapIndice == null ) {
         // The enumeration restarts on begin, or after a reload has reset it to null.
         _mapIndice = _geoFencingEngine.getMapsElements();
      }

      if( _mapIndice.hasMoreElements() ) {

         Map map = (Map)_mapIndice.nextElement();

         fileId.value = map.getFileId();
         fileName.append( map.getName());
         isActif.value = map.isActif();

         // 0 while more maps follow, 1 on the last one
         return _mapIndice.hasMoreElements() ? 0 : 1;
      }

      // no more maps
      return -1;
   }

   //----------------------------------------------------------------------
   // getMapState
   //
   @Override
   public int getMapState( int fileId, BuffRef fileName, BoolRef isActif )
   {
      fileName.clear();
      isActif.value = false;

      if( !_geoFencingEngine.isMapLoaded() ) {
         System.out.println("GeoFencing_impl.getMapState map is not loaded !!!");
         return -1;
      }

      return _geoFencingEngine.getMapState( fileId, fileName, isActif );
   }

   //----------------------------------------------------------------------
   // mapReloadEvent
   //
   public void mapReloadEvent() {
      System.out.println("GeoFencing_impl.mapReloadEvent this:{"+ this +"}");
      // clear the 2 Results list
      _curAreaFromPos.clear();
      // Moving the cached position to these values makes the next lookup for any other coordinates
      // recompute against the new maps.
      _curAreaFromPos.setLonLat( -91000000, -91000000 );
      _curGps.clear();
      _curGps.setLonLat( -91000000, -91000000 );
      // reset the enumeration if there is a one running
      _mapIndice = null;
   }

   //----------------------------------------------------------------------
   // setMapState
   //
   @Override
   public int setMapState( int fileId, boolean isActif, boolean save )
   {
      if( !_geoFencingEngine.isMapLoaded() ) {
         System.out.println("GeoFencing_impl.getMapState map is not loaded !!!");
         return -1;
      }

      // Whatever the engine returns, this method returns 0 once the map is loaded.
      _geoFencingEngine.setMapState( fileId, isActif );

      if( save )
         System.out.println("GeoFencing_impl.setMapState save parameter is not implemented yet !!!");

      return 0;
   }

   //----------------------------------------------------------------------
   // reloadMap
   //
   @Override
   public void reloadMap()
   {
      // Runs on the caller's thread and blocks until every file is reloaded. It also triggers this
      // instance's mapReloadEvent.
      _geoFencingEngine.loadMap();
   }
}
