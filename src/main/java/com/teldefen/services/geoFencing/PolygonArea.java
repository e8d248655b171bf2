package com.teldefen.services.geoFencing;

import java.util.ArrayList;

/**
 * PolygonArea
 * <p/>
 * Information d'un polygon.
 */

class PolygonArea extends CloseArea {
    /**
     * Constructeur par defaut
     *
     * @param id        id du polygon
     * @param name      nom donne au polygon
     * @param length    nb de points dans le polygon
     * @param pointList liste de points du polygon
     */
    public PolygonArea(int id, String name, int length, ArrayList pointList) {
        // The bounding box comes from the vertices only. With an empty list the box stays at
        // MAX_VALUE/MIN_VALUE, so isIn always returns false.
        int i;
        Point cur;

        _id = id;
        _name = name;
        _pointList = pointList;

        _latmin = Integer.MAX_VALUE;
        _latmax = Integer.MIN_VALUE;
        _longmin = Integer.MAX_VALUE;
        _longmax = Integer.MIN_VALUE;

        for (i = 0; i < _pointList.size(); i++) {
            cur = (Point) _pointList.get(i);
            _latmin = Math.min(cur._latitude, _latmin);
            _latmax = Math.max(cur._latitude, _latmax);
            _longmin = Math.min(cur._longitude, _longmin);
            _longmax = Math.max(cur._longitude, _longmax);
        }
    }

    /**
     * Retourne true si le segment [p,q] croise le segment [pt,ref].
     *
     * @param p   debut du segment du polygone
     * @param q   fin du segment du polygone
     * @param pt  point a tester
     * @param ref point de reference exterieur
     * @return true si le segment [p,q] croise le segment [pt,ref]
     */
    private static boolean get_inter_new(Point p, Point q, Point pt, Point ref) {
        // Each value is a cross product computed in long so the coordinate products cannot
        // overflow int. Its sign tells which side of a line a point lies on.
        long a = 0;
        long b = 0;
        long c = 0;
        long d = 0;
        boolean res = false;

        // position du point pt par rapport a p,q
        c = ((long) (pt._longitude - p._longitude) * (-(q._latitude - p._latitude))) +
                ((long) (pt._latitude - p._latitude) * (q._longitude - p._longitude));
        d = ((long) (ref._longitude - p._longitude) * (-(q._latitude - p._latitude))) +
                ((long) (ref._latitude - p._latitude) * (q._longitude - p._longitude));

        // position de p par rapport a ref,pt
        a = ((long) (p._longitude - pt._longitude) * (-(ref._latitude - pt._latitude))) +
                ((long) (p._latitude - pt._latitude) * (ref._longitude - pt._longitude));
        // position de q par rapport a ref,pt
        b = ((long) (q._longitude - pt._longitude) * (-(ref._latitude - pt._latitude))) +
                ((long) (q._latitude - pt._latitude) * (ref._longitude - pt._longitude));

        // on verifie que p et q ne sont pas du meme cote par rapport a ref,pt, puis pt et ref de part et d autres de p,q
        if (((c >= 0) && (d < 0)) ||
                ((c <= 0) && (d > 0))) {
            if (((a >= 0) && (b < 0)) ||
                    ((a <= 0) && (b > 0))) {
                res = true;
            } else {
                res = false;
            }
        } else {
            res = false;
        }
        return res;
    }


    /**
     * Retourne true si le point de coordonnees currentLong / currentLat est a l'interieur du polygon.
     *
     * @param currentLong longitude du point
     * @param currentLat  latitude du point
     * @return true si le point de coordonnees currentLong / currentLat est a l'interieur du polygon, false dans les autres cas
     */
    @Override
    public boolean isIn(int currentLong, int currentLat) {
        int i;
        boolean res = false;
        boolean tmp;
        Point pt;
        Point ref;
        // The reference point lies 7 units west of _longmin, so it is always outside the polygon's
        // bounding box.
        ref = new Point(_longmin - 7, _latmin + 7);

        // This cheap bounding-box rejection runs before any crossing test.
        if ((currentLat < _latmin) ||
                (currentLat > _latmax) ||
                (currentLong < _longmin) ||
                (currentLong > _longmax)) {
            return false;
        }
        pt = new Point(currentLong, currentLat);

        // Ray casting: every edge crossing the segment from pt to ref flips the result, so an odd
        // count means inside. The last edge closes the ring from the last vertex back to the
        // first.
        for (i = 0; i < _pointList.size(); i++) {
            if (i < (_pointList.size() - 1)) {
                tmp = get_inter_new((Point) _pointList.get(i), (Point) _pointList.get(i + 1), pt, ref);
            } else {
                tmp = get_inter_new((Point) _pointList.get(i), (Point) _pointList.get(0), pt, ref);
            }
            res = ((tmp == true) ? !res : res);
        }
        return res;
    }


    @Override
    public String toString() {
        StringBuffer tmp = new StringBuffer();
        tmp.append("\n " + this.getClass().getName());
        tmp.append("\n id:{" + _id + "}");
        tmp.append("\n name:{" + _name + "}");
        tmp.append("\n latmin:{" + _latmin + "}");
        tmp.append("\n latmax:{" + _latmax + "}");
        tmp.append("\n longmin:{" + _longmin + "}");
        tmp.append("\n longmax:{" + _longmax + "}");
        tmp.append("\n pointList:{");
        if (_pointList != null) {
            tmp.append("\n\t size:{" + _pointList.size() + "}");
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

    private static final boolean DEBUG = false;              //debug

    private ArrayList _pointList;
}
