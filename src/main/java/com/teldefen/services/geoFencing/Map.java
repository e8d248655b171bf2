package com.teldefen.services.geoFencing;

import com.teldefen.tools.dbg.Debug;
import com.teldefen.tools.std.IntRef;

import java.util.ArrayList;

/**
 * Map
 * <p/>
 * Organisation d'une map (un fichier de donnees)
 */

class Map {
    /**
     * Constructeur.
     *
     * @param mapAreaInfo la map
     */
    public Map(MapAreaList mapAreaInfo) {
        // The steps must run in this order: bounds first, then cell counts, then cell sizes, then
        // the grid. Each step reads the fields set by the one before it. The two lists are shared
        // with mapAreaInfo by reference, not copied.
        _fileId = mapAreaInfo._fileId;
        _fileName = mapAreaInfo._fileName;
        _areaList = mapAreaInfo._areaList;
        _pointList = mapAreaInfo._pointList;

        // Only CloseArea entries of _areaList widen the bounds. Points in _pointList never do, so
        // a position near a point but outside every closed area still fails isLonLatInMap.
        updateLongLatMinMax();
        updateLonLatBoxes(mapAreaInfo._lenLong, mapAreaInfo._lenLat);

        // The cell size is rounded so the largest coordinate still falls inside the last cell.
        // Example: latitude 1000..1990 with 10 cells gives 1 + 990 / 10 = 100, and (1990 - 1000) /
        // 100 = 9 < 10. The + 1 also keeps the size above 0.
        _latVar = 1 + (_latitudeMax - _latitudeMin) / _lenLat;
        _longVar = 1 + (_longitudeMax - _longitudeMin) / _lenLong;

        updateBoxesMap();
    }

    /**
     * Retourne l'id du fichier gere par cette map.
     *
     * @return l'id du fichier gere par cette map
     */
    int getFileId() {
        return _fileId;
    }

    /**
     * Retourne le nom du fichier qui a charge cette map.
     *
     * @return le nom du fichier qui a charge cette map
     */
    String getName() {
        return _fileName;
    }

    /**
     * Retourne true si cette map est actif.
     *
     * @return true si cette map est actif
     */
    boolean isActif() {
        return _isActif;
    }

    /**
     * Positionne le mode de recherche de cette map.
     *
     * @param isActif true si l'objet est actif
     */
    void setIsActif(boolean isActif) {
        _isActif = isActif;
    }

    /**
     * Retourne l'area list de la map contenant du donner currentLong currentLat.
     * Une area list contient des objets Area fermes contenant la position sur la map.
     *
     * @param currentLong longitude de la position courante
     * @param currentLat  latitude de la position courante
     * @return l'area list de la map contenant du donner currentLong currentLat.
     */
    ArrayList getAreaListFromMap(int currentLong, int currentLat) {
        ArrayList res = new ArrayList();
        ArrayList areaToCheck[] = new ArrayList[2]; //une 2eme liste d'area pour gerer le cas particulier de la frontiere des cellules

        areaToCheck[0] = null;
        areaToCheck[1] = null;

        // A fresh empty list is returned, never null, for positions outside the bounding box of
        // all closed areas.
        if (isLonLatInMap(currentLong, currentLat) == false) {
            return res;
        }

        // An inactive map keeps its data but answers no position search.
        if (_isActif == false) {
            return res;
        }

        // Integer division maps the position to its cell. For example, latitude 1250 with min 1000
        // and size 100 gives row 2.
        int mapLat = (currentLat - _latitudeMin) / _latVar;
        int mapLong = (currentLong - _longitudeMin) / _longVar;

        if (mapLat < _lenLat && mapLong < _lenLong) {
            areaToCheck[0] = _table[mapLat][mapLong];
        }
        // A position exactly on the lower latitude edge of its cell also lies on the upper edge of
        // the cell below, so that cell's areas are checked too.
        if (mapLat != 0 && mapLong < _lenLong && (_latitudeMin + mapLat * _latVar) == currentLat) { //getArea que pour case de position pas la frontiere
            areaToCheck[1] = _table[mapLat - 1][mapLong];
        }

        // There is only one extra slot. When the position sits on both a latitude and a longitude
        // edge, this longitude neighbour replaces the latitude one.
        if (mapLong != 0 && mapLat < _lenLat && (_longitudeMin + mapLong * _longVar) == currentLong) { //getArea que pour case de position pas la frontiere
            areaToCheck[1] = _table[mapLat][mapLong - 1];
        }
        // The same area can be listed in both cells. addResultArea keeps a result only once. The
        // bounding-box match from the grid is refined here by isIn.
        for (int i = 0; i < areaToCheck.length; i++) {
            if (areaToCheck[i] != null) {
                for (int j = 0; j < areaToCheck[i].size(); j++) {
                    Object tmpArea = areaToCheck[i].get(j);
                    if (tmpArea instanceof CloseArea) {
                        CloseArea closeArea = (CloseArea) tmpArea;
                        if (closeArea.isIn(currentLong, currentLat)) {
                            addResultArea(new ResultArea(_fileId, closeArea._id), res);
                        }
                    }
                }
            }
        }

        return res;
    }

    /**
     * Retourne le nom associe a l'id areaId.
     *
     * @param areaId l'id de l'area a rechercher
     * @return le nom de l'area, null si l'id n'a pas ete trouve
     */
    String getAreaName(int areaId) {
        Area area = getArea(areaId);
        if (area == null) {
            return null;
        }
        return area._name;
    }

    /**
     * Retourne l'area associee a l'id areaId, sinon null.
     *
     * @param areaId l'id de l'area a rechercher
     * @return l'area associee a l'id areaId, sinon null
     */
    private Area getArea(int areaId) {
        // Closed areas are searched before points. The first entry with a matching id is returned.
        int i;
        for (i = 0; i < _areaList.size(); i++) {
            Area area = (Area) _areaList.get(i);
            if (area._id == areaId) {
                return area;
            }
        }
        for (i = 0; i < _pointList.size(); i++) {
            Area area = (Area) _pointList.get(i);
            if (area._id == areaId) {
                return area;
            }
        }
        return null;
    }

    /**
     * Recherche le point le plus proche par rapport a la reference ref dans la map et remplie l'id de la PointArea la plus proche dans areaId.
     *
     * @param ref    position du point a chercher
     * @param areaId id de la pointArea la plus proche
     * @return distance (au carre) entre la reference ref et le point le plus proche
     */
    long getClosestPointFromMap(Point ref, IntRef areaId) {
        // Returns Long.MAX_VALUE and leaves areaId unchanged when the map is inactive or has no
        // points. Because the test is a strict <, the first of several equally close points wins.
        PointArea p;
        long dist;
        long currentDist = Long.MAX_VALUE;

        if (_isActif == false) {
            return currentDist;
        }

        for (int i = 0; i < _pointList.size(); i++) {
            p = (PointArea) _pointList.get(i);
            dist = GeoMetry.squared_dist(p, ref);
            if (dist < currentDist) {
                currentDist = dist;
                areaId.value = p._id;
            }
        }


        return currentDist;
    }

    /**
     * Met a jour les valeurs longitudinales minimum et maximum parmis les areas closes.
     */
    private void updateLongLatMinMax() {
        // The bounds start at MAX_VALUE and MIN_VALUE, so the first closed area sets them. Entries
        // that are not CloseArea are only logged.
        int i;
        Object tmp;

        for (i = 0; i < _areaList.size(); i++) {
            tmp = _areaList.get(i);
            if (tmp instanceof CloseArea) {
                CloseArea c = (CloseArea) tmp;
                _latitudeMin = Math.min(c._latmin, _latitudeMin);
                _longitudeMin = Math.min(c._longmin, _longitudeMin);
                _latitudeMax = Math.max(c._latmax, _latitudeMax);
                _longitudeMax = Math.max(c._longmax, _longitudeMax);
            } else {
                _dbg.warn("Map.updateLongLatMinMax areaList[" + i + "].toString ():{" + tmp.toString() + "} is not an areaList !!!");
            }
        }
    }

    /**
     * Met a jour la taille des cellules composant la map (longeur en x et y de la map).
     *
     * @param lenLong taille demande en longitude (x)
     * @param lenLat  taille demande en latitude (y)
     */
    private void updateLonLatBoxes(int lenLong, int lenLat) {
        // A count above the configured maximum, or 0 or less, falls back to that maximum. A value
        // in range is kept as given. For example, lenLat 0 becomes maxLatMapResolution.
        if (lenLat > _cpn.param_maxLatMapResolution()) {
            _dbg.warn("Map.updateLonLatBoxes is not lenLat:{" + lenLat + "} > maxLatMapResolution:{" +
                    _cpn.param_maxLatMapResolution() + "} (Take maxLatMapResolution)");
            _lenLat = _cpn.param_maxLatMapResolution();
        } else if (lenLat <= 0) {
            _dbg.warn("Map.updateLonLatBoxes is not lenLat:{" + lenLat + "} is <= to 0 (Taking MAX_LATITUDE_BOX).");
            _lenLat = _cpn.param_maxLatMapResolution();
        } else {
            _lenLat = lenLat;
        }

        if (lenLong > _cpn.param_maxLongMapResolution()) {
            _dbg.warn("Map.updateLonLatBoxes is not lenLong:{" + lenLong + "} > maxLongMapResolution:{" +
                    _cpn.param_maxLongMapResolution() + "} (Take maxLongMapResolution)");
            _lenLong = _cpn.param_maxLongMapResolution();
        } else if (lenLong <= 0) {
            _dbg.warn("Map.updateLonLatBoxes is not lenLong:{" + lenLong + "} is <= 0 (Taking maxLongMapResolution).");
            _lenLong = _cpn.param_maxLongMapResolution();
        } else {
            _lenLong = lenLong;
        }
    }

    /**
     * Definie une map compose de cellules avec a chaque cellule les area en intersection avec cette celulle.
     * _latVar et _longVar sont les merges de la map (longeur TOTAL/nb de cellules) en longitude et latitude
     */
    private void updateBoxesMap() {
        // The row index is the latitude cell and the column index is the longitude cell, matching
        // getAreaListFromMap.
        _table = new ArrayList[_lenLat][_lenLong];

        int i;
        int j;
        int tmplatmin;
        int tmplatmax;
        int tmplongmin;
        int tmplongmax;

        for (i = 0; i < _lenLat; i++) {
            for (j = 0; j < _lenLong; j++) {
                _table[i][j] = null;
            }
        }
        for (i = 0; i < _lenLat; i++) {
            for (j = 0; j < _lenLong; j++) {
                // Example: min 1000, size 100, i = 2 gives 1200..1300. Neighbouring cells share
                // their edge value.
                tmplatmin = (_latitudeMin) + (i * _latVar);
                tmplatmax = (_latitudeMin) + ((i + 1) * _latVar);
                tmplongmin = (_longitudeMin) + (j * _longVar);
                tmplongmax = (_longitudeMin) + ((j + 1) * _longVar);
                _table[i][j] = new ArrayList();
                // An area whose bounding box spans several cells is added to each of them. A cell
                // therefore lists candidates only, and isIn still decides.
                for (int k = 0; k < _areaList.size(); k++) {
                    Object tmp = _areaList.get(k);
                    if (tmp instanceof CloseArea) {
                        CloseArea closeArea = (CloseArea) tmp;
                        if (GeoMetry.isParamIntersect(tmplatmin, tmplatmax, closeArea._latmin, closeArea._latmax)) {
                            if (GeoMetry.isParamIntersect(tmplongmin, tmplongmax, closeArea._longmin, closeArea._longmax)) {
                                _table[i][j].add(closeArea);
                            }
                        }
                    } else {
                        _dbg.warn("Map.fillMap tmp[" + k + "].toString ():{" + tmp.toString() + "} is not an areaList !!!");
                    }
                }
            }
        }
    }

    /**
     * Retourne true si les donnees longitude et latitude sont dans la map.
     *
     * @param longitude coordonnees en longitude et en latitude
     * @param latitude  coordonnees en longitude et en latitude
     * @return true si les donnees longitude et latitude sont dans la map, false si non
     */
    private boolean isLonLatInMap(int longitude, int latitude) {
        // All four edges are inclusive, matching the boundary handling in getAreaListFromMap.
        return (longitude >= _longitudeMin) &&
                (longitude <= _longitudeMax) &&
                (latitude >= _latitudeMin) &&
                (latitude <= _latitudeMax);
    }

    /**
     * Ajoute le resultat de la recherche a la list res.
     *
     * @param res       resultat de la recherche
     * @param areaList  liste des resultats
     */
    private void addResultArea(ResultArea res, ArrayList areaList) {
        // A null list is only logged, and the result is dropped.
        if (areaList == null) {
            _dbg.warn("Map.addResultArea areaList is null !!!");
            return;
        }

        // Duplicates are detected through contains, which relies on ResultArea equality.
        if (areaList.contains(res) == false) {
            areaList.add(res);
        }
    }

    /**
     * Affiche les champs de l'objet.
     */
    private void print() {
        // Writes a debug dump to standard output. Cells still null are reported rather than
        // skipped.
        System.out.println("######### MAP INFORMATION #########");
        System.out.println("_fileNumber:{" + _fileId + "}");
        System.out.println("_latitudeMin:{" + _latitudeMin + "}");
        System.out.println("_longitudeMin:{" + _longitudeMin + "}");
        System.out.println("_latitudeMax:{" + _latitudeMax + "}");
        System.out.println("_longitudeMax:{" + _longitudeMax + "}");
        System.out.println("_lenLat:{" + _lenLat + "}");
        System.out.println("_lenLong:{" + _lenLong + "}");

        System.out.println("_latVar:{" + _latVar + "}");
        System.out.println("_longVar:{" + _longVar + "}");

        System.out.println("_table DEBUT :{");
        for (int i = 0; i < _lenLat; i++) {
            for (int j = 0; j < _lenLong; j++) {
                ArrayList tmp = _table[i][j];
                if (tmp == null) {
                    System.out.println("_table[" + i + "][" + j + "] is null (no ArrayList) !");
                } else {
                    for (int k = 0; k < tmp.size(); k++) {
                        System.out.println("_table[" + i + "][" + j + "].get (" + k + ") :{" + tmp.get(k) + "}");
                    }
                }
            }
        }
        System.out.println("}");
        System.out.println("_pointList DEBUT :{");
        for (int i = 0; i < _pointList.size(); i++) {
            System.out.println("_pointList.get(" + i + ") :{" + _pointList.get(i).toString() + "}");
        }
        System.out.println("}");
    }

    ////////////////////////////// VARIABLE PRIVEE

    private static final boolean DEBUG = false;                  //debug
    private Component _cpn = Component.getInstance();            // instance du composant
    private Debug _dbg = _cpn.getDebug();                       // debug

    private int _latitudeMin = Integer.MAX_VALUE;               //latitude minimum
    private int _longitudeMin = Integer.MAX_VALUE;              //longitude minimum
    private int _latitudeMax = Integer.MIN_VALUE;               //latitude maximum
    private int _longitudeMax = Integer.MIN_VALUE;              //longitude maximum

    private int _latVar;                                        //variation en latitude entre deux cellules ex: first[2][5] et first[3][6] (permet de connaitre la position de first[3][6]) (> 0)
    private int _longVar;                                      //variation en longitude entre deux cellules ex: first[2][5] et first[3][6] (permet de connaitre la position de first[3][6]) (> 0)

    private int _fileId;
    private String _fileName;

    private boolean _isActif = true;                            //si true regarde les fichiers

    private ArrayList[][] _table;                               //table des areas de la map.

    private int _lenLat;                                        //nb de cellules en latitude
    private int _lenLong;                                       //nb de cellules en longitude

    private ArrayList _areaList;
    private ArrayList _pointList;
}
