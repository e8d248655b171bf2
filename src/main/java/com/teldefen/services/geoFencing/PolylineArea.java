package com.teldefen.services.geoFencing;

import java.util.ArrayList;

/**
 * PolylineArea
 * <p/>
 * Area representee par un ensemble de points et un rayon autour de ces points definissant une surface autours de ces points.
 */

class PolylineArea extends CloseArea {
    /**
     * Constructeur par defaut.
     *
     * @param id        id de la polyline
     * @param name      nom de la polyline
     * @param length    nb de points composant la polyline
     * @param pointList liste de ces points
     * @param ray       rayon a appliquer autours de ces points
     */
    public PolylineArea(int id, String name, int length, ArrayList pointList, int ray) {
        int i;
        Point cur;

        _id = id;
        _name = name;
        _pointList = pointList;
        _ray = ray;

        _latmin = Integer.MAX_VALUE;
        _latmax = Integer.MIN_VALUE;
        _longmin = Integer.MAX_VALUE;
        _longmax = Integer.MIN_VALUE;

        for (i = 0; i < _pointList.size(); i++) {
            cur = (Point) _pointList.get(i);
            _latmin = Math.min(cur._latitude - ray, _latmin);
            _latmax = Math.max(cur._latitude + ray, _latmax);
            _longmin = Math.min(cur._longitude - ray, _longmin);
            _longmax = Math.max(cur._longitude + ray, _longmax);
        }
    }

    /**
     * Retourne true si le point de coordonnees currentLong / currentLat est a l'interieur du polyline.
     *
     * @param currentLong longitude du point a verifier
     * @param currentLat  latitude du point a verifier
     * @return true si le point de coordonnees currentLong / currentLat est a l'interieur du polyline, false dans les autres cas
     */
    @Override
    public boolean isIn(int currentLong, int currentLat) {
        int i;
        Point A;
        Point B;
        double dst;

        for (i = 1; i < _pointList.size(); i++) {
            A = (Point) _pointList.get(i - 1);
            B = (Point) _pointList.get(i);
            // distance to the segment [A B], in double to avoid int overflows
            double dLong = (double) B._longitude - A._longitude;
            double dLat = (double) B._latitude - A._latitude;
            double len2 = dLong * dLong + dLat * dLat;
            double t = len2 == 0 ? 0 : Math.max(0, Math.min(1, ((currentLong - A._longitude) * dLong + (currentLat - A._latitude) * dLat) / len2));
            dst = Math.hypot(currentLong - (A._longitude + t * dLong), currentLat - (A._latitude + t * dLat));

            if (dst <= _ray) {
                return true;
            }
        }
        return false;
    }

    @Override
    public String toString() {
        StringBuffer tmp = new StringBuffer();
        tmp.append("\n" + this.getClass().getName());
        tmp.append("\n id:{" + _id + "}");
        tmp.append("\n name:{" + _name + "}");
        tmp.append("\n ray:{" + _ray + "}");
        tmp.append("\n pointList:{");
        if (_pointList != null) {
            for (int i = 0; i < _pointList.size(); i++) {
                tmp.append("\n\t _pointList.get (" + i + ") :{" + _pointList.get(i) + "}");
            }
        } else {
            tmp.append("\n\t null");
        }
        tmp.append("\n}");
        return tmp.toString();
    }

    ////////////////////////////// VARIABLE PRIVEE

    private int _ray;
    private ArrayList _pointList;
}
