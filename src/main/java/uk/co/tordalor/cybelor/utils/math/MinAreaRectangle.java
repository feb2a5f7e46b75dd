/*
 * Finds the smallest-area rectangle enclosing a set of points and returns its four corners. It
 * takes the convex hull from GrahamScan, then for each hull edge rotates the hull about its
 * centroid so that edge is horizontal, measures the axis-aligned bounds, and keeps the rotation
 * with the least area. Those bounds are rotated back by the same angle around the same centre.
 */
package uk.co.tordalor.cybelor.utils.math;

import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import uk.co.tordalor.cybelor.type.PointD;
import uk.co.tordalor.cybelor.type.SimpleRectD;

public final class MinAreaRectangle {
    public static final MinAreaRectangle INSTANCE = new MinAreaRectangle();

    public static final GrahamScan grahamScan = new GrahamScan();

    public static ArrayList<PointD> minimumAreaRectangle(List<PointD> points) {

        // Compute a fitting rectangle based on Rotating Calipers

        // Find the convex hull first, that's the input for the rectangle
        final ArrayList<PointD> convexHull = grahamScan.convexHull((ArrayList<PointD>) CollectionsKt.toMutableList(points));

        ArrayList<PointD> hull = convexHull;
        // convexHull returns null when fewer than three points remain after removing colinear
        // points, for example two points or any all-colinear set, so no rectangle is produced.
        if (hull == null) return null;

        // All rotations pivot on this one centre, so rotating the chosen bounds back by the same
        // angle puts the rectangle in the original coordinates.
        PointD minimumAreaBoundingBoxCenter = Trig.Companion.centroid(hull);
        // Placeholder that is replaced on the first edge whose area falls below Double.MAX_VALUE.
        SimpleRectD minimumAreaBoundingBoxRect = new SimpleRectD();
        double minimumAreaBoundingBoxAngle = 0.0;
        int count = hull.size();

        double minArea = Double.MAX_VALUE;

        PointD prevPoint = hull.get(0);

        int i = 0;
        Iterator<PointD> iterator = hull.iterator();

        // Runs once per hull point, and i runs from 1 to count, so the index i % count wraps the
        // last value to 0. With four hull points the edges tried are 0→1, 1→2, 2→3 and 3→0, which
        // closes the polygon.
        while(iterator.hasNext()) {
            iterator.next();
            ++i;
            PointD nextPoint = hull.get(((i % count) + count) % count);
            // Edge direction in radians; rotating by the negative of this angle lays the edge
            // along the x axis. For example, an edge from (0,0) to (1,1) gives π/4.
            double angle = Math.atan2(nextPoint.y - prevPoint.y, nextPoint.x - prevPoint.x);
            ArrayList<PointD> angledHull = Trig.Companion.rotatePoints(minimumAreaBoundingBoxCenter, hull, angle * -1.0);
            SimpleRectD fittedRect;
            if (angledHull.isEmpty()) {
                fittedRect = null;
            } else {
                // Extreme points of the rotated hull; on ties the first one found is kept
                PointD minXPoint = angledHull.get(0);
                PointD maxYPoint = angledHull.get(0);
                PointD maxXPoint = angledHull.get(0);
                PointD minYPoint = angledHull.get(0);
                for (PointD point : angledHull) {
                    if (Double.compare(minXPoint.x, point.x) > 0) minXPoint = point;
                    if (Double.compare(maxYPoint.y, point.y) < 0) maxYPoint = point;
                    if (Double.compare(maxXPoint.x, point.x) < 0) maxXPoint = point;
                    if (Double.compare(minYPoint.y, point.y) > 0) minYPoint = point;
                }
                fittedRect = new SimpleRectD(minXPoint.x, maxYPoint.y, maxXPoint.x, minYPoint.y);
            }

            double width = fittedRect.maxX - fittedRect.minX;
            double height = fittedRect.maxY - fittedRect.minY;
            double area = width * height;
            // The strict comparison keeps the earliest edge when two edges give equal areas.
            if (area < minArea) {
                minArea = area;
                minimumAreaBoundingBoxRect = fittedRect;
                minimumAreaBoundingBoxAngle = angle;
            }

            prevPoint = nextPoint;
        }

        double maxX = minimumAreaBoundingBoxRect.maxX;
        double minY = minimumAreaBoundingBoxRect.minY;
        double minX = minimumAreaBoundingBoxRect.minX;
        double maxY = minimumAreaBoundingBoxRect.maxY;

        // Corners go counter-clockwise in the rotated frame, from (minX,minY) through (maxX,minY)
        // and (maxX,maxY) to (minX,maxY), before being turned back by the winning angle.
        List<PointD> rect = CollectionsKt.listOf(new PointD[]{new PointD(minX, minY), new PointD(maxX, minY), new PointD(maxX, maxY), new PointD(minX, maxY)});
        return (ArrayList<PointD>) Trig.Companion.rotatePoints(minimumAreaBoundingBoxCenter, rect, minimumAreaBoundingBoxAngle);
    }

    private MinAreaRectangle() {}
}
