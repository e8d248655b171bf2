package com.teldefen.services.geoFencing;

import com.teldefen.tools.dbg.Debug;

/**
 * Static helpers for area tests. Integer coordinates are turned into radians by multiplying by
 * WGS_TO_RADIAN.
 */
class GeoMetry
{
   //----------------------------------------------------------------------
   // members
   //
   private static Component _cpn = Component.getInstance();
   private static Debug     _dbg = _cpn.getDebug();

   //----------------------------------------------------------------------
   // const
   //
   final static double WGS_TO_RADIAN = 2.908882086657216e-07;
   final static int    FRAC_BASE     = 45000;

   /**
    * Longitude scale for a latitude, FRAC_BASE times its cosine: 45000 at latitude 0, falling
    * toward 0 near the poles.
    */
   static int LON_FACTOR( int latitude )
   {
      return (int)(FRAC_BASE * Math.cos( latitude * WGS_TO_RADIAN ));
   }

   //----------------------------------------------------------------------
   // return true if minRef-maxRef intersect with min-max
   //
   static boolean isParamIntersect( int minRef, int maxRef, int min, int max ) {

      // Reversed bounds are only logged; the test still runs on the values as given.
      if( minRef > maxRef )
         _dbg.error("GeoMetry.isParamIntersect minRef:{"+ minRef +"} Should not be greater than maxRef:{"+ maxRef +"}");
      if( min > max )
         _dbg.error("GeoMetry.isParamIntersect min:{"+ min +"} Should not be greater than max:{"+ max +"}");

      // min and max are both below minRef, no intersection
      if( min < minRef && max < minRef ) return false;

      // min and max are both above maxRef, no intersection
      if( min > maxRef && max > maxRef ) return false;

      return true;
   }

   //----------------------------------------------------------------------
   // return the SQUARE of the distance between 2 points
   // 
   static long squared_dist( PointArea p1, Point p2 )
   {
      int deltaLat = p2._latitude - p1._latitude;
      int deltaLon = p2._longitude- p1._longitude;

      // The longitude delta is scaled by both factors over FRAC_BASE. With both factors 45000, a
      // deltaLon of 1000 adds 1,000,000. Long products keep large squares from overflowing int,
      // and the divisions truncate.
      long dist2 = ((long)deltaLat) * deltaLat + (((long)deltaLon) * p1.getFactor() / FRAC_BASE) * deltaLon * p2.getFactor() / FRAC_BASE;

      return dist2;
   }

}
