package com.teldefen.services.geoFencing;

import com.teldefen.tools.dbg.Debug;
import com.teldefen.tools.std.BoolRef;
import com.teldefen.tools.std.BuffRef;
import com.teldefen.tools.std.IntRef;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.NoSuchElementException;

/**
 * MapManager
 *
 *  Classe de presentation des differentes maps resultant de l'appel du user.
 *
 */

class MapManager {
    /////////////////////////// METHODE PUBLIC

    /**
     * Ajout d'une nouvelle map a partir du fichier filePath filename et renvoyant son code d'erreur.
     *
     * @param filePath chemin d'acces du fichier a charger
     * @param filename nom du fichier a charger
     * @return 0 si pas d'erreur sinon <0 si erreur
     */
    int loadNewAreaFile(String filePath, String filename) {
        // A new parser is created for each load, and _binaryParser keeps only the latest one.
        _binaryParser = new BinaryFileParser(_dbg);
        MapAreaList fullAreaList = _binaryParser.parseBinaryFile(filePath, filename);

        // Error codes: -4 means the parse failed, -1 means the file id is 0 or less, -2 means
        // there are neither areas nor points. 0 means the map was added.
        if (fullAreaList == null) {
            _dbg.error("MapManager: loadNewAreaFile: error parsing file : " + filename);
            return -4;
        }
        if (fullAreaList._fileId <= 0) {
            _dbg.error("MapManager: loadNewAreaFile: error getting filenumber with file: " + filename);
            return -1;
        }
        if ((fullAreaList._areaList == null || fullAreaList._areaList.isEmpty()) &&
                (fullAreaList._pointList == null || fullAreaList._pointList.isEmpty())) {
            _dbg.error("MapManager: loadNewAreaFile: error getting areaList and pointList with file: " + filename);
            return -2;
        }

        // A duplicate file id is only warned about and the map is still added. getMapFromFileId
        // then keeps returning the map loaded first.
        Map newMap = new Map(fullAreaList);
        if (getMapFromFileId(newMap.getFileId()) != null) {
            _dbg.warn("MapManager: loadNewAreaFile: already a map with same id:{" + newMap.getFileId() + "}.");
        }
        _mapList.add(newMap);

        _dbg.print("MapManager: LoadNewAreaFile: file completly loaded: " + filename +
                " there are " + fullAreaList._areaList.size() +
                " areas and " + fullAreaList._pointList.size() + " points.");

        return 0;
    }

    /**
     * Recuperation de la liste des areas autour de la coordonnee longitude et latitude.
     *
     * @param resultAreaList resultat de la liste des areas et de leurs informations associee (coordonnees, nom, ...)
     */
    void getAreaFromPos(ResultAreaList resultAreaList) {
        // The search mode is read on every call, so a parameter change applies to the next search.
        int areaModeSearch = Component.getInstance().param_areaModeSearch();

        // Earlier results are discarded before the new search fills the list.
        resultAreaList.clear();

        ArrayList closeAreas = getCloseAreaList(resultAreaList.getLongitude(), resultAreaList.getLatitude());
        resultAreaList.addAll(closeAreas);

        // The point search always runs in modes 2 and 3. In mode 1, or any other value, it runs
        // only when no closed area contains the position.
        if (closeAreas.isEmpty() || CLOSEAREA_AND_POINTAREA_ALLMAPS == areaModeSearch || CLOSEAREA_AND_POINTAREA_EACHMAP == areaModeSearch) {
            _dbg.print("MapManager.getAreaFromPos: Search for closeArea at this position longitude:{" + resultAreaList.getLongitude() +
                    "} latitude:{" + resultAreaList.getLatitude() + "}, search for Closest Point !!!");
            ArrayList pointAreas = getClosestPointArea(new Point(resultAreaList.getLongitude(), resultAreaList.getLatitude()), false);
            resultAreaList.addAll(pointAreas);
        }

        // Results are sorted once, after closed areas and points have been merged.
        resultAreaList.sort();
    }

    /**
     * Renvoie le nom de l'area a partir de l'id areaId.
     *
     * @param fileId   l'id de la map contenant l'area
     * @param areaId   l'id de l'area demande
     * @param buf      nom de l'area
     * @return 0 si ok, <0 si erreur
     */
    int getAreaName(int fileId, int areaId, BuffRef buf) {
        // Returns -1 both for an unknown map and for an unknown area. buf is changed only on
        // success.
        Map map = getMapFromFileId(fileId);
        if (map == null) {
            return -1;
        }
        String name = map.getAreaName(areaId);
        if (name == null) {
            return -1;
        }

        buf.clear();
        buf.append(name);

        return 0;

    }

    /**
     * Renvoie l'etat d'une map a partir de son id.
     *
     * @param fileId   id de la map
     * @param fileName nom du fichier associe a cette map
     * @param isActif  true si actif sinon false
     * @return 0 si pas d'erreur, <0 si erreur
     */
    int getMapState(int fileId, BuffRef fileName, BoolRef isActif) {
        // On -1 neither fileName nor isActif is written.
        Map map = getMapFromFileId(fileId);
        if (map == null) {
            return -1;
        }

        isActif.value = map.isActif();
        fileName.clear();
        fileName.append(map.getName());

        return 0;
    }

    /**
     * Returns -1 for an unknown file id. Otherwise it sets the flag that both the closed-area and
     * the closest-point searches check before using a map.
     */
    int setMapState(int fileId, boolean isActif) {
        Map map = getMapFromFileId(fileId);
        if (map == null) {
            return -1;
        }

        map.setIsActif(isActif);

        return 0;
    }


    //////////////////////////// METHODE PRIVE

    /**
     * Recherche la liste d'area fermee contenant le point qui possede pour coordonnees longitude/latitude.
     *
     * @param longitude coordonnee en longitude
     * @param latitude  coordonnee en latitude
     * @return la liste d'area fermee contenant le point qui possede pour coordonnees longitude/latitude
     */
    private ArrayList getCloseAreaList(int longitude, int latitude) {
        // Results are appended map by map in load order. An inactive or non-matching map adds
        // nothing.
        ArrayList res = new ArrayList();

        for (int i = 0; i < _mapList.size(); i++) {
            Map map = (Map) _mapList.get(i);

            ArrayList areaList = map.getAreaListFromMap(longitude, latitude);
            if (areaList != null && areaList.size() >= 0) {
                res.addAll(areaList);
            }
        }
        return res;
    }

    /**
     * In modes 1 and 3 this returns one nearest point per map that has any. Otherwise it returns
     * the single nearest point over all maps, and on a tie the earlier map is kept. areaId is
     * shared across maps, so it is read only when dist shows the map wrote it.
     */
    private ArrayList getClosestPointArea(Point ref, boolean closestFromOneMap) {
        ArrayList res = new ArrayList();
        Map map;
        IntRef areaId = new IntRef(-1);
        long dist;
        long smallDist = Long.MAX_VALUE;

        boolean areaModeSearchEachMap = ((Component.getInstance().param_areaModeSearch() == CLOSEAREA_THEN_POINAREA_EACHMAP) ||
                (Component.getInstance().param_areaModeSearch() == CLOSEAREA_AND_POINTAREA_EACHMAP));

        for (int i = 0; i < _mapList.size(); i++) {
            map = (Map) _mapList.get(i);
            dist = map.getClosestPointFromMap(ref, areaId);

            if (dist == Long.MAX_VALUE) {
                _dbg.warn("MapManager.getClosestPoint no Closest Point for map:{" + i + "}");
                continue;
            } else if (areaModeSearchEachMap) { //on cherche le plus proche de chaque map
                res.add(new ResultArea(map.getFileId(), areaId.value));
            } else {

                if (dist == smallDist) {
                    _dbg.warn("MapManager.getClosestPoint: dist:{" + dist + "} == smallDist:{" + smallDist + "} ");
                }
                if (dist < smallDist) {
                    smallDist = dist;
                    res.clear();
                    res.add(new ResultArea(map.getFileId(), areaId.value));
                }
            }
        }
        return res;
    }

    /**
     * Renvoie la map associe a l'id fileId.
     *
     * @param fileId l'id representant la map
     * @return la map associe a l'id fileId
     */
    private Map getMapFromFileId(int fileId) {
        for (int i = 0; i < _mapList.size(); i++) {
            Map map = (Map) _mapList.get(i);
            if (map.getFileId() == fileId) {
                return map;
            }
        }

        return null;
    }

    /**
     * Retourne une enumeration de la liste des Map chargees
     *
     * @return une enumeration de la liste des Map chargees
     */
    Enumeration elements() {
        // The enumeration walks the live _mapList. Its size is read on every call, so maps added
        // during iteration are included.
        return new Enumeration() {
            int pos = 0;

            public boolean hasMoreElements() {
                return pos < _mapList.size();
            }

            public Object nextElement() throws NoSuchElementException {
                synchronized (_mapList) {
                    if (pos < _mapList.size()) {
                        return _mapList.get(pos++);
                    } else {
                        throw new NoSuchElementException();
                    }
                }
            }
        };
    }


    //////////////////////// VARIABLE PRIVEE


    private static final int CLOSEAREA_THEN_POINAREA_EACHMAP = 1;
    private static final int CLOSEAREA_AND_POINTAREA_ALLMAPS = 2;
    private static final int CLOSEAREA_AND_POINTAREA_EACHMAP = 3;

    private static final boolean DEBUG = false;                  //debug

    /**
     * Maps are appended in load order. Lookups by file id return the first match.
     */
    private ArrayList _mapList = new ArrayList();              //liste de tous les fichiers charges, ces fichiers sont charges au fur et a mesure des appels du user

    private BinaryFileParser _binaryParser;

    private Component _cpn = Component.getInstance();            // instance du composant
    private Debug _dbg = _cpn.getDebug();                      // debug
}
