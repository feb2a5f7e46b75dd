/*
 * Geometry helpers that test a shape point or an edit against a clipping polygon. All helpers
 * except moveVertices first classify the point against the polygon through Trig. They return null
 * unless the point's relation is the opposite of the inside flag: outside when inside is true,
 * inside otherwise. Three of them walk the polygon's edges by index, closing it from the last
 * vertex back to the first, and collect the points where a circle, ray or line meets each edge.
 * The static helpers return a ratio or an angle; the two instance methods return a vector and
 * report failures to the logger as error events.
 */
package uk.co.tordalor.cybelor.ui.garden.map;

import kotlin.Pair;
import kotlin.NotImplementedError;

import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

import uk.co.tordalor.cybelor.utils.log.LogTags;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import uk.co.tordalor.cybelor.extension.DoubleKt;
import uk.co.tordalor.cybelor.type.PointD;
import uk.co.tordalor.cybelor.type.PointDKt;
import uk.co.tordalor.cybelor.type.PointDWithIndex;
import uk.co.tordalor.cybelor.type.VectorD;
import uk.co.tordalor.cybelor.utils.log.CrashlyticsKey;
import uk.co.tordalor.cybelor.utils.log.CrashlyticsLogger;
import uk.co.tordalor.cybelor.utils.log.EventLevel;
import uk.co.tordalor.cybelor.utils.log.Logger;
import uk.co.tordalor.cybelor.utils.math.Trig;

/**
 * Process edits to shape by the user restricting the user to only edit a shape in way they are
 * allowed.
 *
 * The functions return `null` if the operation will never be allowed. Otherwise they will return
 * a value which is the allowed ratio of the operation to be allowed.
 *
 * E.g. a translation by vector V must return a value s.t. the translation of (dx * s, dy * s) is OK
 */
public final class ShapeEditConstrainer {
    /**
     * Receives error events from the instance methods. It may be null, in which case a failure
     * shows only as a null result. When set it must be a CrashlyticsLogger, since it is cast to
     * one before logging.
     */
    public final Logger logger;

    public ShapeEditConstrainer(Logger logger) {
        this.logger = logger;
    }

    /**
     * Translate every point by its corresponding vector, with each vector scaled by -factor.
     */
    public static void moveVertices(ArrayList points, ArrayList vectors, double factor) {
        // Works on natural, then copies its coordinates back into the caller's point objects, so
        // any reference to those PointD instances sees the move.
        ArrayList natural = PointDKt.copyPoints(points);
        // Fresh VectorD copies are scaled, leaving the caller's vectors unchanged; e.g. factor 0.5
        // turns (2, 4) into a shift of (-1, -2).
        ArrayList shiftVectors = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(vectors, 10));
        for (VectorD vector : (ArrayList<VectorD>) vectors) {
            shiftVectors.add(new VectorD(vector.dx, vector.dy));
        }
        for (VectorD vector : (ArrayList<VectorD>) shiftVectors) {
            double scale = -factor;
            vector.dx *= scale;
            vector.dy *= scale;
        }
        PointDKt.translateAll(natural, shiftVectors);
        // The two lists must be the same size for the index-by-index write-back below.
        if (points.size() != natural.size()) {
            throw new NotImplementedError("An operation is not implemented: Should not happen");
        }
        int count = 0;
        for (PointD pt : (ArrayList<PointD>) points) {
            pt.x = ((PointD) natural.get(count)).x;
            pt.y = ((PointD) natural.get(count)).y;
            count++;
        }
    }

    /**
     * Returns the angle about rotationCentre, within the sweep from 0 to rotTheta, at which
     * originalPoint's circular path crosses a polygon edge furthest along that sweep. Its sign
     * follows rotTheta. Returns null when no edge is crossed in the sweep or the point fails the
     * relation check.
     */
    public static Double findRotationLimit(PointD originalPoint, PointD rotationCentre, List polygon, double rotTheta,
            boolean inside) {
        Trig.PolygonRelation polygonRelation = inside ? Trig.PolygonRelation.outside : Trig.PolygonRelation.inside;
        if (Trig.Companion.classifyPoint(polygon, originalPoint) != polygonRelation) {
            return null;
        }
        // The iterator only counts the edges. i indexes each edge's start vertex and (next % size
        // + size) % size wraps its end vertex, so with 4 vertices the last edge runs from index 3
        // back to 0.
        Iterator iterator = polygon.iterator();
        int i = 0;
        // limTheta persists across edges, so the result is the extreme angle over the whole
        // polygon.
        Number limTheta = null;
        while (iterator.hasNext()) {
            int next = i + 1;
            iterator.next();
            PointD start = (PointD) polygon.get(i);
            int size = polygon.size();
            PointD end = (PointD) polygon.get((next % size + size) % size);
            ArrayList intersections = new ArrayList();

            // Intersect the circle traced by the point around the centre with the edge's line
            PointD offset = originalPoint.minus(rotationCentre);
            double offsetX = offset.x;
            double offsetY = offset.y;
            // Radius of the circle that originalPoint follows while rotating. With the edge line
            // written as start + t·direction, solving |start + t·direction − centre|² = radius²
            // gives quadA, quadB, and the constant term used in the discriminant.
            double radius = Math.pow(offsetY * offsetY + offsetX * offsetX, 0.5);
            PointD edge = end.minus(start);
            VectorD direction = new VectorD(edge.x, edge.y);
            double directionX = direction.dx;
            double directionY = direction.dy;
            double quadA = directionY * directionY + directionX * directionX;
            double two = 2;
            double dx = start.x - rotationCentre.x;
            double dy = start.y - rotationCentre.y;
            double quadB = (directionY * dy + directionX * dx) * two;
            double discriminant = quadB * quadB - 4 * quadA * (dy * dy + dx * dx - radius * radius);
            List circlePoints;
            // A negative discriminant means the circle misses the edge's line; near zero gives one
            // tangent point; otherwise there are two points. E.g. centre (0,0), point (1,0) and
            // edge (0,-2)→(0,2) give discriminant 64 and t = 0.75 and 0.25, which are the points
            // (0,1) and (0,-1).
            if (discriminant < 0.0) {
                circlePoints = null;
            } else if (DoubleKt.approximatelyEquals(discriminant, 0.0)) {
                double t = -quadB / (two * quadA);
                double x = direction.dx * t + start.x;
                double y = t * direction.dy + start.y;
                circlePoints = CollectionsKt.listOf(new PointD(x, y));
            } else {
                PointD[] points = new PointD[2];
                double negB = -quadB;
                double denominator = two * quadA;
                double t1 = (Math.sqrt(discriminant) + negB) / denominator;
                points[0] = new PointD(direction.dx * t1 + start.x, t1 * direction.dy + start.y);
                double t2 = (negB - Math.sqrt(discriminant)) / denominator;
                points[1] = new PointD(direction.dx * t2 + start.x, t2 * direction.dy + start.y);
                circlePoints = CollectionsKt.listOf(points);
            }
            if (circlePoints != null) {
                for (PointD candidate : (List<PointD>) circlePoints) {
                    // Only points on the finite segment can limit the rotation.
                    if (Trig.Companion.isOnSegment(candidate, start, end)) {
                        double angle = Trig.Companion.angleSweep(rotationCentre, originalPoint, candidate);
                        // The sign of rotTheta decides whether accepted angles run from 0 up to
                        // rotTheta or from 0 down to it.
                        if (rotTheta > 0.0) {
                            if (angle <= rotTheta && angle >= 0.0) {
                                intersections.add(candidate);
                            }
                        } else if (angle >= rotTheta && angle <= 0.0) {
                            intersections.add(candidate);
                        }
                    }
                }
            }
            Iterable candidates;
            // An empty list becomes null, so the selection below is skipped and limTheta keeps its
            // value from earlier edges.
            if (intersections.isEmpty()) {
                candidates = null;
            } else {
                candidates = intersections;
            }
            if (candidates != null) {
                for (PointD candidate : (Iterable<PointD>) candidates) {
                    double angle = Trig.Companion.angleSweep(rotationCentre, originalPoint, candidate);
                    // Keep the greatest angle in the direction of rotation: towards negative infinity
                    // if rotTheta is negative, towards positive infinity if it is positive.
                    if (angle < 0.0 && rotTheta < 0.0) {
                        if (limTheta != null && !(limTheta.doubleValue() > angle)) {
                            continue;
                        }
                        limTheta = angle;
                        continue;
                    }
                    if (angle >= 0.0 && rotTheta >= 0.0 && (limTheta == null || limTheta.doubleValue() < angle)) {
                        limTheta = angle;
                    }
                }
            }
            i = next;
        }
        // limTheta may stay null if no edge limits the rotation
        return limTheta != null ? Double.valueOf(limTheta.doubleValue()) : null;
    }

    /**
     * Return the allowed scaling factor for the vector starting at the originalPoint and translating
     * by delta, based on intersections found with the polygon's edges.
     */
    public static Double findTranslationLimit(PointD originalPoint, VectorD delta, List polygon, boolean inside) {
        Trig.PolygonRelation polygonRelation = inside ? Trig.PolygonRelation.outside : Trig.PolygonRelation.inside;
        Trig.PolygonRelation relation = Trig.Companion.classifyPoint(polygon, originalPoint);
        PointD closest = null;
        if (relation != polygonRelation) {
            return null;
        }
        // Rays are cast from originalPoint along the negated delta, and each edge is tested for a
        // hit.
        VectorD direction = delta.negated();
        ArrayList intersections = new ArrayList();
        Iterator iterator = polygon.iterator();
        int i = 0;
        while (iterator.hasNext()) {
            int next = i + 1;
            iterator.next();
            PointD start = (PointD) polygon.get(i);
            int size = polygon.size();
            PointD intersection = Trig.Companion.rayIntersection(originalPoint, direction, start,
                    (PointD) polygon.get((next % size + size) % size));
            // Add the intersection, unless the point is found to be the same as one previously added.
            if (intersection != null) {
                // A ray through a vertex meets both edges that share it, which would otherwise
                // give the same hit twice.
                boolean alreadyFound = false;
                for (Object found : intersections) {
                    if (((PointD) found).isApproximatelyEqual(intersection)) {
                        alreadyFound = true;
                        break;
                    }
                }
                if (!alreadyFound) {
                    intersections.add(intersection);
                }
            }
            i = next;
        }
        // With no hits, closest stays null and the result is the full ratio 1.0.
        if (intersections.isEmpty()) {
            intersections = null;
        }
        if (intersections != null) {
            Iterator intersectionIterator = intersections.iterator();
            double shortestDist = Double.MAX_VALUE;
            while (intersectionIterator.hasNext()) {
                PointD intersection = (PointD) intersectionIterator.next();
                double distance = originalPoint.distanceTo(intersection);
                if (distance < shortestDist) {
                    closest = intersection;
                    shortestDist = distance;
                }
            }
        }
        // The ratio is the distance to the nearest hit over the delta's length, capped at 1. E.g.
        // a hit 4 units away with a delta of length 10 gives 0.4.
        return closest != null
                ? Double.valueOf(Math.min(originalPoint.distanceTo(closest) / delta.length(), 1.0))
                : Double.valueOf(1.0);
    }

    /**
     * Runs only the relation test: 1.0 when the point passes, null otherwise, with no partial
     * ratio.
     */
    public static Double checkPointRelation(PointD originalPoint, ArrayList polygon, boolean inside) {
        Trig.PolygonRelation polygonRelation = inside ? Trig.PolygonRelation.outside : Trig.PolygonRelation.inside;
        if (Trig.Companion.classifyPoint(polygon, originalPoint) != polygonRelation) {
            return null;
        }
        return 1.0;
    }

    /**
     * Intersects the line through originalPoint and centre with each polygon edge and returns a
     * vector from originalPoint to one of the hits. When no hit qualifies it returns null, logging
     * the failure if a logger is set.
     */
    public final VectorD findClosestPointVector(PointD originalPoint, PointD centre, List polygon, boolean inside) {
        Trig.PolygonRelation polygonRelation = inside ? Trig.PolygonRelation.outside : Trig.PolygonRelation.inside;
        Trig.PolygonRelation relation = Trig.Companion.classifyPoint(polygon, originalPoint);
        VectorD closest = null;
        if (relation != polygonRelation) {
            return null;
        }
        ArrayList intersections = new ArrayList();
        Iterator iterator = polygon.iterator();
        int i = 0;
        while (iterator.hasNext()) {
            int next = i + 1;
            iterator.next();
            PointD start = (PointD) polygon.get(i);
            int size = polygon.size();
            PointD intersection = Trig.Companion.lineIntersection(originalPoint, centre, start,
                    (PointD) polygon.get((next % size + size) % size), false);
            // Add the intersection, unless the point is found to be the same as one previously added.
            if (intersection != null) {
                boolean alreadyFound = false;
                for (Object found : intersections) {
                    if (((PointD) found).isApproximatelyEqual(intersection)) {
                        alreadyFound = true;
                        break;
                    }
                }
                if (!alreadyFound) {
                    intersections.add(intersection);
                }
            }
            i = next;
        }
        if (intersections.isEmpty()) {
            intersections = null;
        }
        Logger logger = this.logger;
        if (intersections != null) {
            Iterator intersectionIterator = intersections.iterator();
            // The search starts at 0. A hit replaces the kept vector when it is longer than the
            // best so far and no longer than the reverse difference, originalPoint − hit. A longer
            // hit that fails the second test is logged as being on the wrong side of the centre.
            double shortestDist = 0.0;
            while (intersectionIterator.hasNext()) {
                PointD intersection = (PointD) intersectionIterator.next();
                PointD difference = intersection.minus(originalPoint);
                VectorD v = new VectorD(difference.x, difference.y);
                if (v.length() > shortestDist) {
                    PointD back = originalPoint.minus(intersection);
                    if (v.length() <= new VectorD(back.x, back.y).length()) {
                        shortestDist = v.length();
                        closest = v;
                        continue;
                    }
                    if (logger != null) {
                        String tag = LogTags.tag(ShapeEditConstrainer.class);
                        Exception exception = new Exception("Intersection is wrong side of centre");
                        EventLevel level = EventLevel.error;
                        Pair[] details = new Pair[4];
                        details[0] = new Pair(CrashlyticsKey.point, originalPoint);
                        details[1] = new Pair(CrashlyticsKey.centrePoint, centre);
                        details[2] = new Pair(CrashlyticsKey.polygon, polygon);
                        Boolean shouldBeInside = inside;
                        details[3] = new Pair(CrashlyticsKey.shouldBeInside, shouldBeInside);
                        Map map = MapsKt.mapOf(details);
                        ((CrashlyticsLogger) logger).logEvent(tag, exception, null, level, map);
                    }
                }
            }
            // Null if no hit passed both length tests.
            return closest;
        }
        // Reached only when no edge produced an intersection.
        if (logger != null) {
            String tag = LogTags.tag(ShapeEditConstrainer.class);
            Exception exception = new Exception("Failed to find closest point");
            EventLevel level = EventLevel.error;
            Pair[] details = new Pair[4];
            details[0] = new Pair(CrashlyticsKey.point, originalPoint);
            details[1] = new Pair(CrashlyticsKey.centrePoint, centre);
            details[2] = new Pair(CrashlyticsKey.polygon, polygon);
            Boolean shouldBeInside = inside;
            details[3] = new Pair(CrashlyticsKey.shouldBeInside, shouldBeInside);
            Map map = MapsKt.mapOf(details);
            ((CrashlyticsLogger) logger).logEvent(tag, exception, null, level, map);
        }
        return null;
    }

    /**
     * From a point find the closest point on the polygon's edges and return the vector to it.
     */
    public final VectorD constrainPoint(PointD point, List clipPoly, boolean inside) {
        Trig.PolygonRelation polygonRelation = inside ? Trig.PolygonRelation.outside : Trig.PolygonRelation.inside;
        if (Trig.Companion.classifyPoint(clipPoly, point) != polygonRelation) {
            return null;
        }
        // nearestEdgePoint supplies the nearest point on the polygon's edges, and the result
        // points from point towards it; e.g. if it returns (4, 5) for point (5, 5), the vector is
        // (-1, 0).
        PointDWithIndex closestPoint = Trig.Companion.nearestEdgePoint(clipPoly, point);
        if (closestPoint != null) {
            PointD v = closestPoint.point.minus(point);
            return new VectorD(v.x, v.y);
        }
        // A null from nearestEdgePoint is logged with the point, the polygon and the flag, and
        // null is returned.
        Logger logger = this.logger;
        if (logger != null) {
            String tag = LogTags.tag(ShapeEditConstrainer.class);
            Exception exception = new Exception("closestPointOnPolygon returned null");
            EventLevel level = EventLevel.error;
            Pair[] details = new Pair[3];
            details[0] = new Pair(CrashlyticsKey.point, point);
            details[1] = new Pair(CrashlyticsKey.polygon, clipPoly);
            Boolean shouldBeInside = inside;
            details[2] = new Pair(CrashlyticsKey.shouldBeInside, shouldBeInside);
            Map map = MapsKt.mapOf(details);
            ((CrashlyticsLogger) logger).logEvent(tag, exception, null, level, map);
        }
        return null;
    }
}
