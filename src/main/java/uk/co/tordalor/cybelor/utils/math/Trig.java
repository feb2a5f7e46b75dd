/*
 * Static 2D geometry helpers, all held in the nested Companion, for PointD points and VectorD
 * vectors: angles, signed polygon area, perpendicular feet, nearest boundary point,
 * point-in-polygon tests, segment and ray intersection, rotation and projection. A polygon is a
 * list of vertices whose closing edge from the last vertex back to the first is reached through
 * floorMod on the index. classifyPoint builds on isOnSegment and orientation. The only shared
 * value is the constant EPSILON. No helper keeps state between calls.
 */
package uk.co.tordalor.cybelor.utils.math;

import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.List;

import uk.co.tordalor.cybelor.extension.DoubleKt;
import uk.co.tordalor.cybelor.type.PointD;
import uk.co.tordalor.cybelor.type.PointDWithIndex;
import uk.co.tordalor.cybelor.type.VectorD;

public abstract class Trig {
    public static final Companion INSTANCE = new Companion();
    /**
     * Absolute tolerance for the cross-product collinearity test in isOnSegment. It is not scaled
     * by segment length.
     */
    public static final float EPSILON = 1e-6F;

    public static final class Companion {
        private Companion() {}

        /**
         * Subtracts the atan2 direction of from-centre from that of to-centre, so the result lies
         * in (-2π, 2π) and is not normalised. For example, centre (0,0), from (1,0) and to (0,1)
         * give π/2 - 0 = π/2.
         */
        public static double angleSweep(PointD centre, PointD from, PointD to) {
            double angleFrom;
            Intrinsics.checkNotNullParameter(centre, "centre");
            Intrinsics.checkNotNullParameter(from, "from");
            Intrinsics.checkNotNullParameter(to, "to");

            PointD fromRelative = from.minus(centre);
            VectorD a = new VectorD(fromRelative.x, fromRelative.y);
            PointD toRelative = to.minus(centre);
            VectorD b = new VectorD(toRelative.x, toRelative.y);

            angleFrom = Math.atan2(b.dy, b.dx) - Math.atan2(a.dy, a.dx);
            return angleFrom;
        }

        /**
         * Signed area by the trapezoid sum of (x[i+1]-x[i])·(y[i+1]+y[i]) / 2. The unit square
         * (0,0),(1,0),(1,1),(0,1) gives -2/2 = -1, so counterclockwise order in y-up axes is
         * negative. An empty list returns 0. A repeated closing vertex only adds a zero-length
         * edge.
         */
        public static double polygonArea(List<PointD> points) {
            double sum = 0.0;
            Intrinsics.checkNotNullParameter(points, "points");

            int i = 0;
            for (Object item : points) {
                int index = i++;

                // floorMod wraps the last index to 0, so the closing edge is included.
                PointD pointNext = points.get(Math.floorMod(index + 1, points.size()));
                double xi = pointNext.x;
                double yi = pointNext.y;
                double xi_1 = points.get(index).x;
                double yi_1 = points.get(index).y;

                double dx = xi - xi_1;
                sum += dx * (yi + yi_1);
            }
            return sum / 2.0;
        }

        /**
         * Projects point onto the line through the two ends, then returns null unless the foot
         * lies on the segment. For example, line (0,0)-(2,0) and point (1,3) give numer = -6,
         * denom = 4 and u = -1.5, so the foot is (1,0).
         */
        public static PointD perpendicularFoot(PointD lineStart, PointD lineEnd, PointD point) {
            double dx, dy, denom, numer, u, x, y;
            Intrinsics.checkNotNullParameter(lineStart, "lineStart");
            Intrinsics.checkNotNullParameter(lineEnd, "lineEnd");
            Intrinsics.checkNotNullParameter(point, "point");

            dy = lineEnd.y - lineStart.y;
            dx = lineEnd.x - lineStart.x;
            // Cross product of (point - start) with the direction. Divided by the squared length,
            // it gives the signed step along the normal (dy, -dx) from point to the line.
            numer = (point.x - lineStart.x) * dy - (point.y - lineStart.y) * dx;
            denom = Math.pow(dx, 2.0) + Math.pow(dy, 2.0);
            u = numer / denom;
            x = point.x - dy * u;
            y = dx * u + point.y;
            PointD det = new PointD(x, y);

            // The foot only counts when it lies on the segment itself
            if (!DoubleKt.approximatelyEquals(
                    lineStart.distanceTo(det) + det.distanceTo(lineEnd) - lineStart.distanceTo(lineEnd),
                    0.0
            )) {
                det = null;
            }

            return det;
        }

        /**
         * For each edge i to i+1, checks the perpendicular foot, computed inline as in
         * perpendicularFoot, and vertex i. It keeps the closest of these to point together with
         * the edge start index i. Strict < means the earliest candidate wins ties. An empty
         * polygon returns null.
         */
        public static PointDWithIndex nearestEdgePoint(List<PointD> polygon, PointD point) {
            PointD face = null;
            double distance;
            Intrinsics.checkNotNullParameter(polygon, "polygon");
            Intrinsics.checkNotNullParameter(point, "point");

            int i = 0;
            distance = Double.MAX_VALUE;
            Integer faceIndex = null;

            for (Object item : polygon) {
                int indexP0 = i++;
                PointD pM0 = (PointD) item;
                PointD pM1 = polygon.get(Math.floorMod(indexP0 + 1, polygon.size()));
                Intrinsics.checkNotNullParameter(pM0, "lineP0");
                Intrinsics.checkNotNullParameter(pM1, "lineP1");

                // Foot of the perpendicular from point onto the edge, kept only if it lies on the edge
                double dy = pM1.y - pM0.y;
                double dx = pM1.x - pM0.x;
                double u = ((point.x - pM0.x) * dy - (point.y - pM0.y) * dx)
                        / (Math.pow(dx, 2.0) + Math.pow(dy, 2.0));
                PointD pedalPoint = new PointD(point.x - dy * u, dx * u + point.y);
                if (!DoubleKt.approximatelyEquals(
                        pM0.distanceTo(pedalPoint) + pedalPoint.distanceTo(pM1),
                        pM0.distanceTo(pM1)
                )) {
                    pedalPoint = null;
                }

                if (pedalPoint != null) {
                    double newDistance = point.distanceTo(pedalPoint);
                    if (newDistance < distance) {
                        distance = newDistance;
                        face = pedalPoint;
                        faceIndex = indexP0;
                    }
                }

                // Vertex i is checked after the foot. When the foot falls outside the edge, the
                // nearest point can still be a corner.
                double vertexDistance = pM0.distanceTo(point);
                if (vertexDistance < distance) {
                    distance = vertexDistance;
                    face = pM0;
                    faceIndex = indexP0;
                }
            }

            if (face != null && faceIndex != null) {
                return new PointDWithIndex(face, faceIndex);
            }
            return null;
        }

        /**
         * Subtracts the unit vector start-to-centre from the unit vector centre-to-end, and
         * returns VectorD.angle() of that difference.
         */
        public static double angleBetween(PointD startPoint, PointD centrePoint, PointD endPoint) {
            Intrinsics.checkNotNullParameter(startPoint, "startPoint");
            Intrinsics.checkNotNullParameter(centrePoint, "centrePoint");
            Intrinsics.checkNotNullParameter(endPoint, "endPoint");
            double resultAngle;

            VectorD centreToEnd = new VectorD(centrePoint, endPoint);
            VectorD centreToEndNormalised = centreToEnd.normalized();

            VectorD startToCentre = new VectorD(startPoint, centrePoint);
            VectorD startToCentreNormalised = startToCentre.normalized();

            VectorD diff = centreToEndNormalised.minus(startToCentreNormalised);

            resultAngle = diff.angle();

            return resultAngle;
        }

        /**
         * Cross product (p1-p0)×(p2-p0). It is positive when p2 lies counterclockwise of p0→p1 in
         * y-up axes, negative when clockwise, and zero when collinear. For example, p0 (0,0), p1
         * (1,0) and p2 (0,1) give 1·1 - 0·0 = 1.
         */
        public static double orientation(PointD p0, PointD p1, PointD p2) {
            return (p1.x - p0.x) * (p2.y - p0.y) -
                    (p1.y - p0.y) * (p2.x - p0.x);
        }

        /**
         * Compares squared distance with radius squared, which avoids a square root. A point
         * exactly on the circle counts as inside.
         */
        public static boolean isInsideCircle(PointD point, PointD circleCentre, double radius) {
            Intrinsics.checkNotNullParameter(circleCentre, "circleCentre");
            double distFromCentre = Math.pow(point.x - circleCentre.x,2.0) + Math.pow(point.y - circleCentre.y, 2.0);
            boolean resultBool = distFromCentre <= Math.pow(radius,2.0);
            return resultBool;
        }

        /**
         * First returns onBoundary if point lies on any edge, including the wrapped closing edge.
         * Otherwise it counts a winding number over the edges and treats any non-zero total as
         * inside, so areas looped by a self-crossing outline also count as inside.
         */
        public static PolygonRelation classifyPoint(List<PointD> polygonPoints, PointD point) {
            Intrinsics.checkNotNullParameter(point, "point");
            Intrinsics.checkNotNullParameter(polygonPoints, "polygonPoints");

            int windingNumber = 0;

            int idx = 0;
            for (Object polygonPoint : polygonPoints) {
                int index = idx++;
                PointD polygonPointNext = polygonPoints.get(Math.floorMod(index + 1, polygonPoints.size()));

                PointD p0 = (PointD) polygonPoint;
                PointD p1 = polygonPointNext;

                if (isOnSegment(point, p0, p1)) {
                    return PolygonRelation.onBoundary;
                }
            }

            // Winding number over the edges between consecutive points
            for (int i = 0; i < polygonPoints.size() - 1; i++) {
                // An upward crossing (start at or below point.y, end above) adds 1 only when point
                // is left of the edge. A downward crossing subtracts 1 only when point is right of
                // it. The half-open y test keeps a vertex at point.y from being counted twice.
                if (polygonPoints.get(i).y <= point.y) {
                    if (polygonPoints.get(i + 1).y > point.y) {
                        if (orientation(polygonPoints.get(i), polygonPoints.get(i + 1), point) > 0) {
                            windingNumber += 1;
                        }
                    }
                } else {
                    if (polygonPoints.get(i + 1).y <= point.y) {
                        if (orientation(polygonPoints.get(i), polygonPoints.get(i + 1), point) < 0) {
                            windingNumber -= 1;
                        }
                    }
                }
            }

            // A list whose last point approximately equals its first is treated as already closed,
            // so the loop above has covered every edge.
            boolean isClosed = false;
            PointD firstPoint = (PointD) CollectionsKt.firstOrNull(polygonPoints);
            if (firstPoint != null) {
                PointD lastPoint = (PointD) CollectionsKt.lastOrNull(polygonPoints);
                Boolean closed = lastPoint != null ? lastPoint.isApproximatelyEqual(firstPoint) : null;
                isClosed = closed != null ? closed : false;
            }

            // An open polygon also needs its closing edge from the last point back to the first
            if (!isClosed) {
                if (polygonPoints.get(polygonPoints.size()-1).y <= point.y) {
                    if (polygonPoints.get(0).y > point.y) {
                        if (orientation(polygonPoints.get(polygonPoints.size()-1), polygonPoints.get(0), point) > 0) {
                            windingNumber += 1;
                        }
                    }
                } else if (polygonPoints.get(0).y <= point.y) {
                    if (orientation(polygonPoints.get(polygonPoints.size()-1), polygonPoints.get(0),point) < 0) {
                        windingNumber -= 1;
                    }
                }
            }

            if (windingNumber != 0) {
                return PolygonRelation.inside;
            } else {
                return PolygonRelation.outside;
            }
        }

        /**
         * Rejects point when its cross product with the segment direction exceeds EPSILON.
         * Otherwise it checks the coordinate range along the axis with the larger extent. This
         * range check is exact, with no tolerance. For example, start (0,0), end (4,1) and point
         * (2,0.5) give cross 2·1 - 4·0.5 = 0, and x = 2 lies within [0,4], so the result is true.
         */
        public static boolean isOnSegment(PointD point, PointD start, PointD end) {
            Intrinsics.checkNotNullParameter(point, "point");
            Intrinsics.checkNotNullParameter(start, "start");
            Intrinsics.checkNotNullParameter(end, "end");

            PointD pointRelative = point.minus(start);
            VectorD relative = new VectorD(pointRelative.x, pointRelative.y);
            PointD endRelative = end.minus(start);
            VectorD vector = new VectorD(endRelative.x, endRelative.y);

            double crossProduct = relative.dx * vector.dy - vector.dx * relative.dy;
            if (Math.abs(crossProduct) > Trig.EPSILON) {
                return false;
            }

            // A zero-length segment has no direction to compare, so only equality with start
            // counts.
            if (vector.dx == 0.0 && vector.dy == 0.0) {
                return point.isApproximatelyEqual(start);
            }

            if (Math.abs(vector.dx) >= Math.abs(vector.dy)) {
                if (vector.dx > 0) {
                    return start.x <= point.x && point.x <= end.x;
                } else {
                    return end.x <= point.x && point.x <= start.x;
                }
            } else {
                if (vector.dy > 0) {
                    return start.y <= point.y && point.y <= end.y;
                } else {
                    return end.y <= point.y && point.y <= start.y;
                }
            }
        }

        public static PointD lineIntersection(PointD line1P1, PointD line1P2, PointD line2P1, PointD line2P2, boolean skipOverlapCheck) {
            Intrinsics.checkNotNullParameter(line1P1, "line1P1");
            Intrinsics.checkNotNullParameter(line1P2, "line1P2");
            Intrinsics.checkNotNullParameter(line2P1, "line2P1");
            Intrinsics.checkNotNullParameter(line2P2, "line2P2");

            double slS = line2P2.y - line2P1.y;
            double slD = line1P2.x - line1P1.x;
            double sbS = line2P2.x - line2P1.x;
            double sbD = line1P2.y - line1P1.y;

            // A zero denominator means the segments are parallel or collinear, so no single point
            // exists.
            boolean denominatorZero = ((slS * slD) - (sbS * sbD)) == 0;
            if (denominatorZero) {
                return null;
            }

            double dBAx = line1P1.x - line2P1.x;
            double dBAy = line1P1.y - line2P1.y;

            double abA = ((sbS * dBAy) - (slS * dBAx)) / ((slS * slD) - (sbS * sbD));
            double abB = ((slD * dBAy) - (sbD * dBAx)) / ((slS * slD) - (sbS * sbD));
            boolean doLineSegmentsOverlap = abA >= 0 && abA <= 1 && abB >= 0 && abB <= 1;

            if (!doLineSegmentsOverlap) {
                return null;
            }

            double intersectionX = line1P1.x + abA * (line1P2.x - line1P1.x);
            double intersectionY = line1P1.y + abA * (line1P2.y - line1P1.y);

            PointD intersection = new PointD(intersectionX, intersectionY);

            if (skipOverlapCheck) {
                return intersection;
            }

            // Segments that only share an end point do not count as intersecting
            if (dBAx == 0 && dBAy == 0) {
                return null;
            }

            if ((line1P1.x - line2P2.x) == 0 && (line1P1.y - line2P2.y) == 0) {
                return null;
            }

            if ((line1P2.x - line2P1.x) == 0 && (line1P2.y - line2P1.y) == 0) {
                return null;
            }

            if ((line1P2.x - line2P2.x) == 0 && (line1P2.y - line2P2.y) == 0) {
                return null;
            }

            return intersection;
        }

        /**
         * Rotates vector, pointA and each point by angle, points about origin. Each rotated offset
         * from origin is divided component-wise by pointA's rotated offset, and the ratios scale
         * the rotated vector component-wise. Each result is then rotated by -angle. The output
         * keeps the input order, one VectorD per point.
         */
        public static ArrayList<VectorD> projectPoints(
                List<? extends PointD> points,
                double angle,
                PointD origin,
                PointD pointA,
                VectorD vector
        ) {
            Intrinsics.checkNotNullParameter(points, "points");
            ArrayList<VectorD> result = new ArrayList<>(CollectionsKt.emptyList());
            VectorD vectorRotated = vector.rotated(angle);
            PointD pointARotated = pointA.rotatedAround(origin, angle);
            VectorD vectorInterceptPoint =
                    new VectorD(pointARotated.x - origin.x, pointARotated.y - origin.y);

            for (PointD point : points) {
                PointD pointRotated = point.rotatedAround(origin, angle);
                VectorD vectorPointRelativeToOrigin =
                        new VectorD(pointRotated.x - origin.x, pointRotated.y - origin.y);

                VectorD ratio =
                        new VectorD(vectorPointRelativeToOrigin.dx / vectorInterceptPoint.dx,
                                vectorPointRelativeToOrigin.dy / vectorInterceptPoint.dy);

                VectorD projected =
                        new VectorD(ratio.dx * vectorRotated.dx, ratio.dy * vectorRotated.dy);

                // Division by a zero component of the reference vector leaves no usable value
                if (Double.isNaN(projected.dx)) {
                    projected.dx = 0.0;
                }
                if (Double.isNaN(projected.dy)) {
                    projected.dy = 0.0;
                }
                if (Double.isInfinite(projected.dx)) {
                    projected.dx = 0.0;
                }
                if (Double.isInfinite(projected.dy)) {
                    projected.dy = 0.0;
                }

                double angleInverse = -1 * angle;
                VectorD toAdd = projected.rotated(angleInverse);
                result.add(toAdd);
            }

            return result;
        }

        /**
         * Plain mean of the vertices, not the area centroid. The sum is divided by the point
         * count, and floating-point division by a count of 0 gives no exception.
         */
        public static PointD centroid(List<PointD> points) {
            Intrinsics.checkNotNullParameter(points, "points");
            PointD centroid = new PointD();

            for (Object point : points) {
                PointD pointD = (PointD) point;
                Intrinsics.checkNotNullParameter(pointD, "point");
                centroid = new PointD(
                        centroid.x + pointD.x,
                        centroid.y + pointD.y
                );
            }

            float fractionDivisor = points.size();
            return new PointD(
                    centroid.x / (double) fractionDivisor,
                    centroid.y / (double) fractionDivisor
            );
        }

        /**
         * Solves rayOrigin + t·direction = start + s·(end - start) by dotting with the ray's
         * normal. Because direction is unit length, tt1 is the distance along the ray and t2 is
         * the fraction along the segment. For example, origin (0,0), direction (1,0) and segment
         * (2,-1)-(2,1) give denominator 2, tt1 = 2 and t2 = 0.5, so the hit is (2,0).
         */
        public static PointD rayIntersection(PointD rayOrigin, VectorD rayDirection, PointD start, PointD end) {
            Intrinsics.checkNotNullParameter(rayOrigin, "rayOrigin");
            Intrinsics.checkNotNullParameter(start, "start");
            Intrinsics.checkNotNullParameter(end, "end");

            VectorD direction = rayDirection.normalized();
            VectorD ro = new VectorD(rayOrigin.x - start.x, rayOrigin.y - start.y);
            VectorD segment = new VectorD(end.x - start.x, end.y - start.y);
            VectorD vectorNormal = new VectorD(-direction.dy, direction.dx);

            double denominator = segment.dot(vectorNormal);
            // A zero denominator means the ray runs parallel to the segment.
            if (denominator == 0.0) {
                return null;
            }

            double tt1 = (segment.dx * ro.dy - ro.dx * segment.dy) / denominator;
            double t2 = ro.dot(vectorNormal) / denominator;

            if (tt1 >= 0 && t2 >= 0 && t2 <= 1) {
                PointD intersection = rayOrigin.plus(direction.scaled(tt1));
                return intersection;
            }

            return null;
        }

        /**
         * Standard rotation by angle radians about centre, counterclockwise in y-up axes. It
         * returns a new list and leaves points unchanged.
         */
        public static ArrayList<PointD> rotatePoints(PointD centre, List<PointD> points, double angle) {
            ArrayList<PointD> result = new ArrayList<>(CollectionsKt.emptyList());

            for (Object point : points) {
                Intrinsics.checkNotNullParameter((PointD) point, "point");

                double pointRelX = ((PointD) point).x - centre.x;
                double pointRelY = ((PointD) point).y - centre.y;

                double pointRotX = Math.cos(angle) * pointRelX - Math.sin(angle) * pointRelY;
                double pointRotY = Math.sin(angle) * pointRelX + Math.cos(angle) * pointRelY;

                PointD pointToAdd = new PointD(centre.x + pointRotX, centre.y + pointRotY);

                result.add(pointToAdd);
            }

            return result;
        }

        /**
         * Takes length·cos(vector.angle() - angle) and scales (sin angle, cos angle) by it. For
         * angle 0 this gives dx 0 and dy equal to that product.
         */
        public static VectorD rotateVector(VectorD vector, double angle) {
            double vectorAngle = vector.angle() - angle;

            double length = vector.length();

            double rotatedX = length * Math.cos(vectorAngle);

            double dx = rotatedX * Math.sin(angle);
            double dy = rotatedX * Math.cos(angle);

            VectorD result = new VectorD(dx, dy);
            return result;
        }
    }

    /**
     * Result of classifyPoint. onBoundary is decided before the winding test.
     */
    public enum PolygonRelation {
        inside,
        outside,
        onBoundary
    }
}
