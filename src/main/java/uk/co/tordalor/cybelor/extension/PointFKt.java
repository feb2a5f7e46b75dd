/*
 * Point arithmetic on PointF. Each helper returns a new point and leaves its inputs unchanged. It
 * covers moving a point by a VectorF, distance between points, and rotation about another point.
 */
package uk.co.tordalor.cybelor.extension;

import android.graphics.PointF;

import uk.co.tordalor.cybelor.type.PointD;
import uk.co.tordalor.cybelor.type.VectorF;

public abstract class PointFKt {

    public static final PointD toPointD(PointF point) {
        return new PointD(point);
    }

    public static final PointF plus(PointF point, VectorF delta) {
        return new PointF(point.x + delta.dx, point.y + delta.dy);
    }

    public static final PointF minus(PointF point, VectorF delta) {
        return new PointF(point.x - delta.dx, point.y - delta.dy);
    }

    public static final float distanceTo(PointF point, PointF other) {
        // Copying keeps other unchanged while the offset turns it into the vector from point to
        // other.
        PointF offsetPoint = new PointF(other.x, other.y);
        offsetPoint.offset(-point.x, -point.y);
        return offsetPoint.length();
    }

    public static final PointF rotateAround(PointF point, PointF other, double angleRad) {
        float deltaX = point.x - other.x;
        float deltaY = point.y - other.y;
        // Standard rotation of the offset, then shifted back: (1,0) about (0,0) by π/2 gives about
        // (0,1), clockwise on a y-down screen.
        return new PointF(
                other.x + (float) (deltaX * Math.cos(angleRad) - deltaY * Math.sin(angleRad)),
                other.y + (float) (deltaY * Math.cos(angleRad) + deltaX * Math.sin(angleRad))
        );
    }
}
