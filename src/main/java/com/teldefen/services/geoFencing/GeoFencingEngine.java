/*
 * Keeps one shared engine that loads area files ending in .geo from configured directories into a
 * MapManager, then polls the GPS on its own thread to find the areas holding the current position.
 * start() must run first: it fills the component, debug, database and GPS fields that run() and
 * loadMap() use, then launches the thread. Each poll writes the area list to the database key
 * MDI_AREA_LIST and raises an event, but only when its text form changes. The manager is swapped
 * and read under _lockMapManager, and registered LoadMapEvent listeners are told on every reload
 * so they can drop cached results.
 */
package com.teldefen.services.geoFencing;

import com.teldefen.drivers.gps.Gps;
import com.teldefen.tools.config.DB;
import com.teldefen.tools.dbg.Debug;
import com.teldefen.tools.std.BoolRef;
import com.teldefen.tools.std.BuffRef;
import com.teldefen.tools.std.IntRef;
import com.teldefen.tools.std.MDKey;
import com.teldefen.tools.xcom.ComException;

import java.io.File;
import java.io.FileFilter;
import java.util.Enumeration;
import java.util.Vector;

class GeoFencingEngine implements Runnable
{
   //----------------------------------------------------------------------
   // debug
   //
   private static final boolean DEBUG = false;

   //----------------------------------------------------------------------
   // singleton
   //
   private static GeoFencingEngine _instance = new GeoFencingEngine();
   /**
    * The instance is built when the class loads, so every caller shares the same manager,
    * listeners and polling thread.
    */
   static GeoFencingEngine getInstance() { return _instance; }
   private GeoFencingEngine() {}

   //----------------------------------------------------------------------
   // Heritage
   //
   private Component _cpn = null;
   /**
    * These three and _gps stay null until start() fills them from Component, so warnings logged
    * before start() would fail.
    */
   private Debug     _dbg = null;
   private DB        _db  = null;
   private Object    _gps = null;

   //----------------------------------------------------------------------
   // members
   //
   private ResultAreaList _curGpsEngine = new ResultAreaList();   // Result for the current 
                                                                  // position from the engine
   // manager of map
   private MapManager _mapManager = null;
   /**
    * False while loadMap() rebuilds the manager, then true once loading ends, even if some or all
    * files failed to load.
    */
   private boolean    _isMapLoaded = false;

   // list of listeners in case of map is reloaded
   private Vector _listenersToReloadMapEvent = new Vector();

   // lock to protect _mapManager with initialize
   private Object _lockMapManager = new Object();

   //----------------------------------------------------------------------
   // add a listener to reload map event
   //
   void addListenerToLoadMapEvent( LoadMapEvent listener )
   {
      synchronized( _listenersToReloadMapEvent ) {
         // A listener already in the list is not added twice, so it gets one reload call; the
         // duplicate is only logged.
         if( !_listenersToReloadMapEvent.contains( listener ) )
            _listenersToReloadMapEvent.add( listener );
         else
            _dbg.warn("GeoFencingEngine.addListener "+ listener.toString() +" is already in listenerToReloadMapEvent !!!" );
      }
   }

   //----------------------------------------------------------------------
   // return the map state
   //
   boolean isMapLoaded() { return _isMapLoaded; }

   //----------------------------------------------------------------------
   // update the given ResultAreaList with the areas of its position
   //
   void updateResultAreaList( ResultAreaList resultAreaList )
   {
      // The readiness check runs before the lock is taken, so a reload can start between the check
      // and the lookup and block it until loading ends.
      if( _mapManager != null && isMapLoaded() ) {

         synchronized( _lockMapManager ) {
            _mapManager.getAreaFromPos( resultAreaList );
         }
         
      } else {
         
         if( _dbg != null ) {
           if( _mapManager == null )
             _dbg.warn("GeoFencingEngine.getAreaFromPos mapManager is not instancied." );
           if( !isMapLoaded() )
             _dbg.warn("GeoFencingEngine.getAreaFromPos mapManager isMapLoaded == false." );
         }
         
         // With no usable manager the list is emptied, so callers read no areas rather than stale
         // ones.
         resultAreaList.clear();
      }
   }

   //----------------------------------------------------------------------
   // run
   //
   public void run() {

      // These holders are reused on every poll and filled in by getPosition.
      IntRef longitude = new IntRef(0);
      IntRef latitude  = new IntRef(0);
      IntRef speed     = new IntRef(0);
      IntRef course    = new IntRef(0);
      
      String lastAreaString = "";  

      // Maps are loaded once on this thread before the first poll; later reloads come through
      // loadMap() from other callers.
      loadMap();
      
      // The loop has no exit, so the thread polls for as long as the process runs.
      for(;;) {

         // A ComException from the GPS skips this cycle's update, but the wait below still runs,
         // so polling goes on at the same rate.
         try {

            ((Gps)_gps).getPosition( longitude, latitude, speed, course, true );

            // Update the list of current area
            _curGpsEngine.setLonLat( longitude.value, latitude.value );
            updateResultAreaList( _curGpsEngine );

            // If the ResultAreaList has changed, send evt back
            String currentAreasString  = _curGpsEngine.toString();
            // Comparing the text form means the database write and the event happen only when the
            // set of areas changes, not on every poll.
            if( !currentAreasString.equals(lastAreaString) ){
               _db.set( MDKey.createDBKey( "MDI_AREA_LIST" ), currentAreasString );
               _cpn.evtAreaListChangeEvent_set( currentAreasString );
               lastAreaString = currentAreasString;
            }

         } catch( ComException ce ) {
         }

         try {
            // Waits on this engine for the configured period, so a notify on the engine would end
            // the wait early.
            synchronized(this) { wait( _cpn.param_periodInMs() ); }
         } catch( InterruptedException e ) {
            // An interrupt is only logged and the loop carries on polling.
            _dbg.error("GeoFencing_impl:run: Unexpected error "+ e);
         }
      }
   }

   //----------------------------------------------------------------------
   // get Area name
   //
   public int getAreaName( int fileId, int areaId, BuffRef name ) {
      // Holding the lock stops this call from running while loadMap() is replacing or filling the
      // manager.
      synchronized( _lockMapManager ) {
         return _mapManager.getAreaName( fileId, areaId, name );
      }
   }

   //----------------------------------------------------------------------
   // get the Map Manager elements
   //
   public Enumeration getMapsElements()
   {
      synchronized( _lockMapManager ) {
         return _mapManager.elements();
      }
   }

   //----------------------------------------------------------------------
   // get the state of a file
   //
   public int getMapState( int fileId, BuffRef fileName, BoolRef isActif )
   {
      synchronized( _lockMapManager ) {
         return _mapManager.getMapState( fileId, fileName, isActif );
      }
   }

   //----------------------------------------------------------------------
   // set the state of the map
   //
   public int setMapState( int fileId, boolean isActif )
   {
      synchronized( _lockMapManager ) {
         return _mapManager.setMapState( fileId, isActif );
      }
   }

   //----------------------------------------------------------------------
   // load all maps
   //
   void loadMap()
   {
      // The whole reload runs under the lock, so locked readers block until every file has been
      // tried.
      synchronized( _lockMapManager ) {
         
         _isMapLoaded = false;

         // build a new manager
         _mapManager = new MapManager();


         // Listeners are told after the new empty manager is in place and before any file loads,
         // so the results they cached from the old maps can be dropped.
         try { // Inform all listeners that the maps change
            synchronized( _listenersToReloadMapEvent ){
               Enumeration elts = _listenersToReloadMapEvent.elements();
               // Each listener has its own try, so one that throws does not stop the rest from
               // being told.
               while( elts.hasMoreElements() )
                  try {
                     ((LoadMapEvent)elts.nextElement()).mapReloadEvent();
                  } catch (Throwable e) { e.printStackTrace(); } // a listener's mapReloadEvent may throw
             }
         } catch (Throwable e) { e.printStackTrace(); }

         
         // add all file that must not be loaded in the mapsNotToLoad
         // loop on mapsNotToLoad parameter
         Vector mapsNotToLoad = new Vector();
         BoolRef isValid = new BoolRef( true );
         String mapNotToLoad = _cpn.param_mapsNameNotToLoad( 0, isValid );
         int index = 0;
         // The parameter is read by index until isValid goes false; if indexes 0 and 1 are valid
         // and 2 is not, two names are excluded.
         while( isValid.value ) {
            mapsNotToLoad.add( mapNotToLoad );
            mapNotToLoad = _cpn.param_mapsNameNotToLoad( ++index, isValid );
         }


         try {
            // loop on directory
            BoolRef valid = new BoolRef( false );
            String directory = _cpn.param_directory( 0, valid );
            int index1 = 0;
            // Directories are read the same way, by index from 0 until the parameter is no longer
            // valid.
            while( valid.value ) {

               _dbg.print("GeoFencingEngine: run: loading files from directory:{"+ directory +"}");
               File areaDir = new File( directory );

               // Class used to identify files with the .geo extension
               class FileFilterGeo implements FileFilter
               {
                  // all file that must not be loaded
                  private Vector filter = null;

                  public FileFilterGeo( Vector v ) {
                     filter = v;
                  }

                  /**
                   * Only plain files whose names end in .geo and whose full name is not in the
                   * exclusion list pass the filter.
                   */
                  public boolean accept( File file )
                  {
                     try {

                        // No directories
                        if( file.isDirectory() ) return false;

                        // Not a geo file
                        if( !file.getName().endsWith(".geo") ) return false;

                        // If not allow to load
                        if( filter != null && filter.contains( file.getName() ) ) {
                           _dbg.print("GeoFencingEngine: loadMap: does not load :{"+ file.getName() +"} in mapsNotToLoad !!!");
                           return false;
                        }

                        return true;
                        
                     } catch (Throwable e){
                        // Any error while checking a file rejects it, so that file is skipped
                        // rather than ending the scan.
                        _dbg.error("GeoFencingEngine:loadMap: Unexpected Error "+ e );
                        return false;
                     }
                  }
               }

               // listFiles returns null when the path is not a readable directory, which the null
               // check below handles.
               File[] areaFiles = areaDir.listFiles( new FileFilterGeo( mapsNotToLoad ) );

               if( areaFiles != null ) {
                  for( int i=0; i < areaFiles.length; i++ ) {
                     try {
                        // A negative return means the file failed to load; each file is tried on
                        // its own, so one failure does not stop the rest.
                        if( _mapManager.loadNewAreaFile( directory, areaFiles[i].getName() ) < 0 )
                           _dbg.error("GeoFencingEngine: run: error loading AreaFile:{"+ areaFiles[i] +"}");
                        else
                           _dbg.print("GeoFencingEngine: run: loading AreaFile:{"+ areaFiles[i] +"}");
                     } catch( Throwable e ) {
                        _dbg.error("GeoFencingEngine: run: error loading AreaFile:{"+ areaFiles[i] +"} Msg:{"+ e.getMessage() +"}");
                     }
                  }
               }

               // get next directory
               directory = _cpn.param_directory( ++index1, valid );
            }

         } catch( Exception e ) {
            // An exception here stops the remaining directories, but the flag below is still set,
            // so the maps count as loaded with whatever was read.
            _dbg.error("GeoFencing: an error happened: "+ e );
            e.printStackTrace();
         }

         _isMapLoaded = true;
      }
   }

   //----------------------------------------------------------------------
   // Start: initialize and launch the engine thread
   //
   void start()
   {
      // Every collaborator is fetched before the thread starts, because run() and loadMap() use
      // them straight away.
      _cpn = Component.getInstance();
      _dbg = _cpn.getDebug();
      _dbg.init(0);
      _db  = _cpn.getDB();
      _gps = _cpn.getGps();

      new Thread( this, "GeoFencingEngine" ).start();
      _dbg.warn("GeoFencing: Starting");
   }

   //----------------------------------------------------------------------
   // Shutdown
   //
   void shutdown() {}
}
