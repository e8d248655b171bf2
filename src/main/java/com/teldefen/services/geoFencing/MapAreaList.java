package com.teldefen.services.geoFencing;

import java.util.ArrayList;

/**
 * MapAreaList
 * <p/>
 * AreaList et pointList
 */
class MapAreaList {
    /**
     * Constructeur par defaut
     */
    public MapAreaList() {
        // Both lists start empty, not null, so a parser can append to them directly.
        _areaList = new ArrayList();
        _pointList = new ArrayList();
    }

    ///// VARIABLES PUBLIC (pour traitement uniquement en interne)

    public int _lenLat;
    public int _lenLong;
    public int _fileId;
    public String _fileName;

    public ArrayList _areaList;
    public ArrayList _pointList;
}
