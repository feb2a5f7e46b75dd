/*
 * Computes the geometry for replacing the corner at angularPoint, between the segments to p1 and
 * p2, with a circular arc. computeRoundedCorner finds the two tangent points, the circle centre
 * and the start and sweep angles in radians, and returns them in RoundedCornerParams.
 * pointAlongLine handles each step along a line. If the requested radius would place a tangent
 * point beyond the shorter segment, the radius is shrunk to fit.
 */
package uk.co.tordalor.cybelor.utils.math;

import android.graphics.PointF;

import java.util.Objects;

public final class RoundedCorner {
    public static final RoundedCorner INSTANCE = new RoundedCorner();

    /**
     * Immutable result holder whose equals compares the floats with Float.compare, so NaN equals
     * NaN and 0.0 differs from -0.0.
     */
    public static final class RoundedCornerParams {
        public final PointF p1;
        public final PointF p2;
        public final PointF circlePoint;
        public final float radius;
        public final float startAngle;
        /**
         * Signed sweep in radians, always within [-π, π].
         */
        public final float sweepAngle;

        public RoundedCornerParams(PointF p1, PointF p2, PointF circlePoint, float radius, float startAngle, float sweepAngle) {
            this.p1 = p1;
            this.p2 = p2;
            this.circlePoint = circlePoint;
            this.radius= radius;
            this.startAngle = startAngle;
            this.sweepAngle = sweepAngle;
        }

        @Override
        public final boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof RoundedCornerParams)) {
                return false;
            }
            RoundedCornerParams params = (RoundedCornerParams) o;
            return Objects.equals(p1, params.p1)
                    && Objects.equals(p2, params.p2)
                    && Objects.equals(circlePoint, params.circlePoint)
                    && Float.compare(radius, params.radius) == 0
                    && Float.compare(startAngle, params.startAngle) == 0
                    && Float.compare(sweepAngle, params.sweepAngle) == 0;
        }

        @Override
        public final int hashCode() {
            int result = p1.hashCode();
            result = result * 31 + p2.hashCode();
            result = result * 31 + circlePoint.hashCode();
            result = result * 31 + Float.hashCode(radius);
            result = result * 31 + Float.hashCode(startAngle);
            result = result * 31 + Float.hashCode(sweepAngle);
            return result;
        }

        @Override
        public final String toString() {
            return "RoundedCornerParams(p1=" + p1 + ", p2=" + p2 + ", circlePoint=" + circlePoint + ", radius=" + radius
                    + ", startAngle=" + startAngle + ", sweepAngle=" + sweepAngle + ")";
        }
    }

    /**
     * Moves from fromPoint towards the point that run and rise were measured from, scaling the
     * vector (run, rise) by distance/totalDistance. For example, fromPoint (10,0) with run 10,
     * rise 0, totalDistance 10 and distance 4 gives (6,0). A totalDistance of zero makes the
     * result NaN.
     */
    public static PointF pointAlongLine(PointF fromPoint, double distance, double totalDistance, double run, double rise) {
        return new PointF(
                (float)(fromPoint.x - (run * (distance / totalDistance))),
                (float)(fromPoint.y - (rise * (distance / totalDistance)))
        );
    }

    public static RoundedCornerParams computeRoundedCorner(PointF p1, PointF angularPoint, PointF p2, float radiusF) {
        double radius = radiusF;
        double angularToP1Rise = angularPoint.y - p1.y;
        double angularToP1Run = angularPoint.x - p1.x;
        double angularToP2Rise = angularPoint.y - p2.y;
        double angularToP2Run = angularPoint.x - p2.x;

        double a1 = Math.atan2(angularToP1Rise, angularToP1Run);

        double a2 = Math.atan2(angularToP2Rise, angularToP2Run);
        // The tangent distance from the vertex is radius divided by the tangent of half the corner
        // angle, and abs keeps it positive whichever way atan2 wraps. For a right angle, tan(π/4)
        // is 1, so the distance equals the radius.
        double aDiff = Math.abs(Math.tan((a1 - a2) / 2.0));

        double distance = radius / aDiff;
        double distanceToP1 = Math.sqrt(angularToP1Rise * angularToP1Rise + angularToP1Run * angularToP1Run);
        double distanceToP2 = Math.sqrt(angularToP2Rise * angularToP2Rise + angularToP2Run * angularToP2Run);
        double minDistance = Math.min(distanceToP1, distanceToP2);

        // distance is based on smaller of radius/distance
        if (distance > minDistance) {
            distance = minDistance;
            radius =  (aDiff * distance);
        }
        // The tangent points lie the same distance from the vertex along each segment.
        PointF t1 = pointAlongLine(angularPoint, distance, distanceToP1, angularToP1Run, angularToP1Rise);
        PointF t2 = pointAlongLine(angularPoint, distance, distanceToP2, angularToP2Run, angularToP2Rise);
        // The sum of the vectors from each tangent point to the vertex lies along the corner's
        // bisector. The centre is sqrt(distance² + radius²) from the vertex along that line. For a
        // vertex at (0,0) with p1 (10,0), p2 (0,10) and radius 4, t1 is (4,0), t2 is (0,4), (x, y)
        // is (-4,-4) and the centre is (4,4).
        double x = angularPoint.x * 2 - t1.x - t2.x;
        double y = angularPoint.y * 2 - t1.y - t2.y;
        double distanceCircleToAngular = Math.sqrt(x * x + y * y);
        PointF c = pointAlongLine(
                angularPoint, Math.sqrt(distance * distance + radius * radius),
                distanceCircleToAngular, x, y);
        // Angles from the centre to each tangent point. In the example, t1 gives -π/2 and t2 gives
        // π, and the wrapped sweep is -π/2.
        float startAngle = (float) Math.atan2(t1.y - c.y, t1.x - c.x);
        float endAngle = (float) Math.atan2(t2.y - c.y, t2.x - c.x);
        // Math.IEEEremainder wraps the difference into [-π, π] and keeps its direction, so the arc
        // runs the short way either side. A difference of -0.5 stays -0.5 and 5.78 gives about -0.5.
        float sweepAngle = (float) Math.IEEEremainder(endAngle - startAngle, 2 * Math.PI);

        // The radius returned is the shrunk one when clamping applied, so drawing code should use
        // it rather than the requested radius.
        return new RoundedCornerParams(t1, t2, c, (float)radius, startAngle, sweepAngle);
    }



    private RoundedCorner () {};
}
