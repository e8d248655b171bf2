package com.teldefen.services.geoFencing;

import com.teldefen.tools.std.LongRef;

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
        // The bounding box is widened by ray on every side. For example, the point lat 500, long
        // 300 with ray 20 gives lat 480..520 and long 280..320.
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
     * Modifie a, b et c comme ainsi : a.x+b.y+c = 0 l'equation de la droite passant par A et B.
     *
     * @param A premier point
     * @param B deuxieme point
     * @param a resultat dans a
     * @param b resultat dans b
     * @param c resultat dans c
     */
    private static void getCoefSeg(Point A, Point B, LongRef a, LongRef b, LongRef c) {
        // This gives the line a*lat + b*long + c = 0 through A and B, with latitude as x. For
        // example, A(lat 0, long 0) and B(lat 0, long 10) give a = 10, b = 0, c = 0, that is lat =
        // 0.
        a.value = B._longitude - A._longitude;
        b.value = A._latitude - B._latitude;
        c.value = ((long) (A._longitude - B._longitude) * A._latitude) + ((long) (B._latitude - A._latitude) * A._longitude);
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
        // Returns true on the first segment within _ray of the point. With fewer than two points
        // there is no segment, so the result is false. The bounding box is not checked here.
        int i;
        Point A;
        Point B;
        LongRef a;
        LongRef b;
        LongRef c;
        long dst;

        for (i = 1; i < _pointList.size(); i++) {
            a = new LongRef(0);
            b = new LongRef(0);
            c = new LongRef(0);
            dst = 0;
            A = (Point) _pointList.get(i - 1);
            B = (Point) _pointList.get(i);
            getCoefSeg(A, B, a, b, c);
            if ((a.value == 0) && (b.value == 0)) { //A et B confondus : distance au point B
                dst = (int) Math.sqrt(Math.pow((currentLat - B._latitude), 2) + Math.pow((currentLong - B._longitude), 2));
            } else {
                // t is the dot product of AP and AB, and len2 is the squared length of AB. t <= 0
                // means the projection falls before A, t >= len2 means it falls past B, and
                // anything in between means the perpendicular distance applies.
                long t = ((long) (currentLat - A._latitude) * (B._latitude - A._latitude)) + ((long) (currentLong - A._longitude) * (B._longitude - A._longitude));
                long len2 = (a.value * a.value) + (b.value * b.value);
                if (t <= 0) { //projection avant A : distance au point A
                    dst = (long) Math.sqrt(Math.pow((currentLat - A._latitude), 2) + Math.pow((currentLong - A._longitude), 2));
                } else if (t >= len2) { //projection apres B : distance au point B
                    dst = (long) Math.sqrt(Math.pow((currentLat - B._latitude), 2) + Math.pow((currentLong - B._longitude), 2));
                } else {
                    // Worked example: A(lat 0, long 0), B(lat 0, long 10) and P(lat 3, long 5)
                    // give t = 50 and len2 = 100, so the distance is |10 * 3| / 10 = 3.
                    dst = Math.abs((a.value * currentLat) + (b.value * currentLong) + c.value) /
                            ((int) Math.sqrt((a.value * a.value) + (b.value * b.value)));
                }
            }

            // The radius is inclusive, and dst has already been truncated to a whole number.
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
