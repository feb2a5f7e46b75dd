/*
 * Turns a garden shape's point list into an Android drawing path, shifted by an offset, so that a
 * map can draw it. Area, boundary and building shapes are handed to the path helper, and plants
 * become circles. Photo points and shapes with fewer than two points get no path.
 */
package uk.co.tordalor.cybelor.ui.garden.map;

import android.graphics.Path;

import java.util.List;

import kotlin.NoWhenBranchMatchedException;

import uk.co.tordalor.cybelor.model.Shape;
import uk.co.tordalor.cybelor.type.PointD;
import uk.co.tordalor.cybelor.utils.drawing.PathHelper;

public final class ShapePathFactory {
    public static final ShapePathFactory INSTANCE = new ShapePathFactory();

    /**
     * Returns null when there is nothing to draw, so callers must check. For a plant, the given
     * path is reset and refilled rather than replaced.
     */
    public static Path createShapePath(Shape shape, PointD offset, Path existingPath) {
        List<PointD> gardenCoOrds = shape.getPoints();
        if (gardenCoOrds.size() < 2) {
            return null;
        }
        switch (shape.getType()) {
            case area:
            case boundary:
            case building:
                return PathHelper.buildPath(gardenCoOrds, offset, existingPath);
            case photoPoint:
                return null;
            case plant:
                // A plant is a circle centred on the first point and passing through the second
                if (existingPath == null)
                    existingPath = new Path();
                existingPath.reset();
                // The radius is the distance between the first two points. For example, a centre
                // at (0,0) and an edge point at (3,4) give a radius of 5.
                float plantRadius = (float) gardenCoOrds.get(0).distanceTo(gardenCoOrds.get(1));
                // The offset is subtracted from the centre, so a centre at (10,10) with offset
                // (4,2) is drawn at (6,8).
                existingPath.addCircle((float) (gardenCoOrds.get(0).x - offset.x), (float) (gardenCoOrds.get(0).y - offset.y), plantRadius, Path.Direction.CCW);
                return existingPath;
            default:
                // Any shape type not handled above throws instead of returning a path.
                throw new NoWhenBranchMatchedException();
        }
    }

    private ShapePathFactory() {
    }
}
