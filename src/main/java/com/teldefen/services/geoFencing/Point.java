package com.teldefen.services.geoFencing;

/**
 * Point
 *
 * Longitude et latitude servant de reference
 */

class Point {
    /**
     * Constructeur.
     *
     * @param longitude longitude du point
     * @param latitude latitude du point
     */
    public Point (int longitude, int latitude) {
        _latitude = latitude;
        _longitude = longitude;
    }

    /**
     * The factor is computed from latitude on first use and cached. 0 means not yet computed, so a
     * factor of 0 is recomputed on every call. Changing _latitude later leaves the cached factor
     * as it was.
     */
    public int getFactor () {
        if (_factor == 0) {
            return _factor = GeoMetry.LON_FACTOR (_latitude);
        } else {
            return _factor;
        }
    }

    @Override
    public String toString () {
        return this.getClass ().getName () + " lat:{" + _latitude + "} long:{" + _longitude + "}";
    }

    ///// VARIABLE PUBLIC (pour traitement uniquement en interne)

    public int _latitude;
    public int _longitude;

    private int _factor = 0;                // facteurs pour calcul distance, mis ici pour calcul une seule fois

}
