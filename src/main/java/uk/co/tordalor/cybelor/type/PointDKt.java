/*
 * Helpers over lists of PointD: copyPoints makes new point objects, so the copies can be moved
 * without touching the originals, and translateAll shifts each point in place by the offset at the
 * same position.
 */
package uk.co.tordalor.cybelor.type;

import kotlin.NotImplementedError;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import kotlin.collections.CollectionsKt;
import java.util.List;

public abstract class PointDKt {
    public static final ArrayList<PointD> copyPoints(List<PointD> points) {
        Intrinsics.checkNotNullParameter(points, "<this>");
        Iterable iterable = (Iterable) points;
        ArrayList copies = new ArrayList(CollectionsKt.collectionSizeOrDefault(iterable, 10));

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
        Intrinsics.checkNotNullParameter(points, "<this>");
        // Points and offsets are paired by index, so their sizes must match; a mismatch throws
        // NotImplementedError before any point moves.
        if (points.size() != offsets.size()) {
            throw new NotImplementedError(("An operation is not implemented: Should not happen"));
        } else {
            int i = 0;

            for (PointD point : (List<PointD>) points) {
                point.translate(offsets.get(i));
                i++;
            }
        }
    }
}
