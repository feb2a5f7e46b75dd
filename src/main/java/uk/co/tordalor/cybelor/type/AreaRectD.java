/*
 * Builds two rectangle descriptions of a point set after shifting every point by a vector: an
 * axis-aligned bounding box and a minimum-area rectangle from MinAreaRectangle. The constructor
 * does all the work once and stores the results in two final fields, each a nested holder whose
 * equals and hashCode cover every field. The shifted points are new PointD objects, so the
 * caller's list and points stay unchanged. PointD does not override equals, so the corner lists in
 * two holders built separately are equal only if they share the same PointD instances.
 */
package uk.co.tordalor.cybelor.type;

import kotlin.collections.CollectionsKt;

import uk.co.tordalor.cybelor.extension.ListKt;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

import kotlin.collections.CollectionsKt;

import uk.co.tordalor.cybelor.utils.math.MinAreaRectangle;

public final class AreaRectD
{
    /**
     * Axis-aligned box: points holds the corners in the order min-min, max-min, max-max, min-max,
     * width and height are the x and y extents, and centre is the middle of the diagonal.
     */
    public static final class BoundingRect {
        public BoundingRect(List<PointD> points, double width, double height, PointD centre)
        {
            this.points = points;
            this.width = width;
            this.height = height;
            this.centre = centre;
        }
        public final List<PointD> points;

        public final double width;

        public final double height;

        public final PointD centre;

        @Override
        public final String toString() {
            return "BoundingRect(points=" + this.points + ", width=" + this.width + ", height=" + this.height + ", centre=" + this.centre + ")";
        }

        @Override
        public final int hashCode() {
            int result = this.points.hashCode();
            result = result * 31 + Double.hashCode(this.width);
            result = result * 31 + Double.hashCode(this.height);
            result = result * 31 + this.centre.hashCode();
            return result;
        }

        @Override
        public final boolean equals(Object other) {
            if (this == other) {
                return true;
            } else if (!(other instanceof BoundingRect)) {
                return false;
            } else {
                BoundingRect rect = (BoundingRect)other;
                if (!kotlin.jvm.internal.Intrinsics.areEqual(this.points, rect.points)) {
                    return false;
                } else if (Double.compare(this.width, rect.width) != 0) {
                    return false;
                } else if (Double.compare(this.height, rect.height) != 0) {
                    return false;
                } else {
                    return kotlin.jvm.internal.Intrinsics.areEqual(this.centre, rect.centre);
                }
            }
        }
    }

    /**
     * Rectangle whose corner list starts at the side chosen in the outer constructor; longSide and
     * shortSide are the lengths of its first two sides, orientation is the PointD.angleTo bearing
     * of the first side, and centre is the middle of the 0 to 2 diagonal.
     */
    public static final class MinAreaRect {
        public MinAreaRect(ArrayList<PointD> points, double longSide, double shortSide, double orientation, PointD centre)
        {
            this.points = points;
            this.longSide = longSide;
            this.shortSide = shortSide;
            this.orientation = orientation;
            this.centre = centre;
        }
        public final List<PointD> points;

        public final double longSide;

        public final double shortSide;

        public final double orientation;

        public final PointD centre;

        @Override
        public final String toString() {
            return "MinAreaRect(points=" + this.points + ", longSide=" + this.longSide + ", shortSide=" + this.shortSide + ", orientation=" + this.orientation + ", centre=" + this.centre + ")";
        }

        @Override
        public final int hashCode() {
            int result = this.points.hashCode();
            result = result * 31 + Double.hashCode(this.longSide);
            result = result * 31 + Double.hashCode(this.shortSide);
            result = result * 31 + Double.hashCode(this.orientation);
            result = result * 31 + this.centre.hashCode();
            return result;
        }

        @Override
        public final boolean equals(Object other) {
            if (this == other) {
                return true;
            } else if (!(other instanceof MinAreaRect)) {
                return false;
            } else {
                MinAreaRect rect = (MinAreaRect)other;
                if (!kotlin.jvm.internal.Intrinsics.areEqual(this.points, rect.points)) {
                    return false;
                } else if (Double.compare(this.longSide, rect.longSide) != 0) {
                    return false;
                } else if (Double.compare(this.shortSide, rect.shortSide) != 0) {
                    return false;
                } else if (Double.compare(this.orientation, rect.orientation) != 0) {
                    return false;
                } else {
                    return kotlin.jvm.internal.Intrinsics.areEqual(this.centre, rect.centre);
                }
            }
        }
    }

    public final BoundingRect bounds;

    public final MinAreaRect minAreaRect;

    /**
     * An empty points list throws NoSuchElementException from the first extreme search; both
     * rectangles are built from the offset copies, not the input points.
     */
    public AreaRectD(List<PointD> points, VectorD centre) {
        // Offset every point
        ArrayList<PointD> tempPoints = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(points, 10));
        for (PointD point : points) {
            tempPoints.add(point.plus(centre));
        }

        Iterator<PointD> iterator = tempPoints.iterator();
        if (!iterator.hasNext()) {
            throw new NoSuchElementException();
        }
        // Each of the four passes below is a linear scan for one extreme; a tie keeps the earliest
        // point because only a strict Double.compare result replaces the candidate.
        PointD minXPoint = iterator.next();
        double minXValue = minXPoint.x;
        while (iterator.hasNext()) {
            PointD next = iterator.next();
            if (Double.compare(minXValue, next.x) > 0) {
                minXPoint = next;
                minXValue = next.x;
            }
        }
        double smallestX = minXPoint.x;

        iterator = tempPoints.iterator();
        if (!iterator.hasNext()) {
            throw new NoSuchElementException();
        }
        PointD maxXPoint = iterator.next();
        double maxXValue = maxXPoint.x;
        while (iterator.hasNext()) {
            PointD next = iterator.next();
            if (Double.compare(maxXValue, next.x) < 0) {
                maxXPoint = next;
                maxXValue = next.x;
            }
        }
        double largestX = maxXPoint.x;

        iterator = tempPoints.iterator();
        if (!iterator.hasNext()) {
            throw new NoSuchElementException();
        }
        PointD minYPoint = iterator.next();
        double minYValue = minYPoint.y;
        while (iterator.hasNext()) {
            PointD next = iterator.next();
            if (Double.compare(minYValue, next.y) > 0) {
                minYPoint = next;
                minYValue = next.y;
            }
        }
        double smallestY = minYPoint.y;

        iterator = tempPoints.iterator();
        if (!iterator.hasNext()) {
            throw new NoSuchElementException();
        }
        PointD maxYPoint = iterator.next();
        double maxYValue = maxYPoint.y;
        while (iterator.hasNext()) {
            PointD next = iterator.next();
            if (Double.compare(maxYValue, next.y) < 0) {
                maxYPoint = next;
                maxYValue = next.y;
            }
        }
        double largestY = maxYPoint.y;

        // Axis-aligned bounding box of the offset points
        List<PointD> boundingPoints = CollectionsKt.listOf(new PointD[]{new PointD(smallestX, smallestY), new PointD(largestX, smallestY), new PointD(largestX, largestY), new PointD(smallestX, largestY)});
        // Example: offset points (1,1), (3,5) and (2,2) give corners (1,1), (3,1), (3,5), (1,5),
        // so width 2, height 4 and centre (2,3).
        this.bounds = new BoundingRect(boundingPoints, boundingPoints.get(0).distanceTo(boundingPoints.get(1)), boundingPoints.get(1).distanceTo(boundingPoints.get(2)), boundingPoints.get(0).midpoint(boundingPoints.get(2)));

        // The returned corners are read up to index 2 below, so the list must hold at least three
        // points.
        ArrayList<PointD> rectPoints = MinAreaRectangle.minimumAreaRectangle(tempPoints);
        int size = rectPoints.size();
        // Only positive x or y steps between consecutive corners count, and the search starts at
        // zero, so if no step is positive the start index stays 0.
        double maxSideLength = 0.0D;
        int indexOfLongestSide = 0;
        for (int ix = 0; ix < size; ix++) {
            PointD current = rectPoints.get(ix);
            int count = rectPoints.size();
            // For the last corner ix + 1 equals the list size, so the following corner depends on
            // how ListKt.getWrapped treats that index.
            PointD next = (PointD) ListKt.getWrapped(ix + 1, count, count, count, rectPoints);
            double width = next.x - current.x;
            if (width > maxSideLength) {
                indexOfLongestSide = ix;
                maxSideLength = width;
            }

            double height = next.y - current.y;
            if (height > maxSideLength) {
                indexOfLongestSide = ix;
                maxSideLength = height;
            }
        }

        // Start the list at the side with the largest x or y extent
        if (indexOfLongestSide != 0) {
            // A negative distance moves the chosen corner to index 0 while keeping the cyclic
            // order. Example: corners (0,2), (0,0), (4,0), (4,2) have their first positive step,
            // dx 4, at index 1, and rotating by -1 gives (0,0), (4,0), (4,2), (0,2).
            Collections.rotate(rectPoints, -indexOfLongestSide);
        }

        // All four values are read from the rotated list, so the start-corner choice decides what
        // longSide and orientation mean. For (0,0), (4,0), (4,2), (0,2) this gives longSide 4,
        // shortSide 2, orientation pi/2 and centre (2,1).
        this.minAreaRect = new MinAreaRect(rectPoints, rectPoints.get(0).distanceTo(rectPoints.get(1)), rectPoints.get(1).distanceTo(rectPoints.get(2)), rectPoints.get(0).angleTo(rectPoints.get(1)), rectPoints.get(0).midpoint(rectPoints.get(2)));
    }
}
