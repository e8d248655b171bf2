package com.teldefen.services.geoFencing;

/**
 * PointArea
 *
 *  Point avec des details supplementaires
 */

class PointArea extends Area {
    /**
     * Constructeur par defaut
     *
     * @param id id du point
     * @param name nom donne au point
     * @param latitude latitude du point
     * @param longitude longitude du point
     */
    public PointArea (int id, String name, int latitude, int longitude) {
        _id = id;
        _name = name;
        _latitude = latitude;
        _longitude = longitude;
        // The factor is computed eagerly here from the constructor latitude. getFactor recomputes
        // it only if it is 0, so assigning _latitude afterwards leaves it stale.
        _factor = GeoMetry.LON_FACTOR (_latitude);
    }


    public int getFactor () {
        if (_factor == 0) {
            return _factor = GeoMetry.LON_FACTOR (_latitude);
        } else {
            return _factor;
        }
    }

    @Override
    public String toString () {
        return this.getClass ().getName () + " id:{" + _id + "} name:{" + _name + "} lat:{" + _latitude + "} long:{" + _longitude + "}";
    }

    ///// VARIABLES PUBLIC (pour traitement uniquement en interne)

    public int _latitude;
    public int _longitude;

    private int _factor = 0;                // facteurs pour calcul distance, mis ici pour calcul une seule fois
}
