package uk.co.tordalor.cybelor.type;

import cd.e_2;
import cd.j_2;

import java.util.ArrayList;
import java.util.List;

public abstract class PointDKt {
    /**
     * Builds new PointD instances, so translating or rotating the copies leaves the originals
     * untouched.
     */
    public static final ArrayList copyPoints(List points) {
        j_2.k(points, "<this>");
        Iterable iterable = (Iterable) points;
        ArrayList copies = new ArrayList(dd.j_2.v(iterable));

        for (Object item : iterable) {
            PointD point = (PointD) item;
            copies.add(new PointD(point.x, point.y));
        }
        return copies;
    }

    /**
     * Takes a list of points and applies an offset to each of them
     *
     * @param offsets Offsets to apply
     */
    public static final void translateAll(List points,
                                          ArrayList<VectorD> offsets) {
        j_2.k(points, "<this>");
        // Offsets pair with points by position, so a size mismatch throws before any point moves.
        // On a match, the points are changed in place.
        if (points.size() != offsets.size()) {
            throw new e_2(("An operation is not implemented: Should not happen"));
        } else {
            int i = 0;

            for (PointD point : (List<PointD>) points) {
                point.translate(offsets.get(i));
                i++;
            }
        }
    }
}
