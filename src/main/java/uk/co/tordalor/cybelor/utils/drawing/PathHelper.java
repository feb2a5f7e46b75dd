/*
 * Turns a list of double-precision points into an Android Path polygon, translated so that the
 * offset point becomes the origin. A Path passed in by the caller is reset and reused; when none
 * is passed, a new one is allocated.
 */
package uk.co.tordalor.cybelor.utils.drawing;

import android.graphics.Path;

import java.util.List;

import uk.co.tordalor.cybelor.type.PointD;

public final class PathHelper {
    public static final PathHelper INSTANCE = new PathHelper();

    // Builds a closed path through the points, each shifted back by the offset.
    public static Path buildPath(List<PointD> points, PointD offset, Path path) {
        double offsetX = offset.x;
        double offsetY = offset.y;

        Path newPath = path != null ? path : new Path();
        // Reset clears any contours left in a reused path, so old shapes never merge into the new
        // one.
        newPath.reset();
        // At least one point is needed, because get(0) throws on an empty list. Example: point
        // (10.5, 4) with offset (2, 1) starts the path at (8.5, 3).
        newPath.moveTo((float) (points.get(0).x - offsetX), (float) (points.get(0).y - offsetY));
        int size = points.size();
        for (int i = 1; i < size; i++) {
            newPath.lineTo((float) (points.get(i).x - offsetX), (float) (points.get(i).y - offsetY));
        }
        newPath.close();

        return newPath;
    }

    private PathHelper() {}
}
