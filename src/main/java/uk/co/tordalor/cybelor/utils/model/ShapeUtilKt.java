/*
 * Helpers on Shape. One picks the point where a shape is anchored, choosing the rule by shape
 * type; the other turns a list of points plus an offset into an Android Path through PathHelper.
 */
package uk.co.tordalor.cybelor.utils.model;

import android.graphics.Path;

import kotlin.jvm.internal.Intrinsics;

import kotlin.collections.CollectionsKt;

import java.util.List;

import kotlin.NoWhenBranchMatchedException;

import uk.co.tordalor.cybelor.model.Shape;
import uk.co.tordalor.cybelor.type.PointD;
import uk.co.tordalor.cybelor.utils.drawing.PathHelper;
import uk.co.tordalor.cybelor.utils.math.Trig;

public abstract class ShapeUtilKt 
{
    public static final PointD anchorPoint(Shape shape) {
        Intrinsics.checkNotNullParameter(shape, "<this>");
        switch (shape.getType()) {
            // Plants anchor on their first point, copied into a new PointD; CollectionsKt.first
            // throws if the points list is empty.
            case plant:
                PointD head = (PointD) CollectionsKt.first(shape.getPoints());
                return new PointD(head.x, head.y);
            case boundary: case photoPoint: case building: 
            // All the other listed types anchor on the centroid of every point.
            case area:
                return Trig.Companion.centroid(shape.getPoints());
            default:
                throw new NoWhenBranchMatchedException();
        }
    }

    public static final Path toPath(Shape shape, List marPoints, PointD offset, Path recycle) {
        Intrinsics.checkNotNullParameter(shape, "<this>");
        Intrinsics.checkNotNullParameter(marPoints, "marPoints");
        Intrinsics.checkNotNullParameter(offset, "offset");
        // Only marPoints, offset and recycle reach the path builder; the shape itself is checked
        // for null but not read.
        return uk.co.tordalor.cybelor.utils.drawing.PathHelper.buildPath(marPoints, offset, recycle);
    }
}
