package uk.co.tordalor.cybelor.utils.math;

import kotlin.collections.CollectionsKt;

import java.util.ArrayList;

import uk.co.tordalor.cybelor.type.PointD;

public final class GrahamScan {

    public final int leftTurn = 1;
    public final int rightTurn = 2;

    /**
     * Squared distance skips the square root because it is only compared: (0,0) to (3,4) gives 25.
     */
    public static double pointFSquaredDistance(PointD pt1, PointD pt2) {
        return Math.pow(pt1.x - pt2.x, 2.0) + Math.pow(pt1.y - pt2.y, 2.0);
    }

    /**
     * The zero test is exact, so points that are only nearly colinear still count as a turn.
     */
    public final int orientation(PointD p, PointD q, PointD r) {
        // Returns 0 if p, q, and r are colinear
        // Returns 1 if Clockwise
        // Returns 2 if Counterclockwise

        if ((q.y - p.y) * (r.x - q.x) - (q.x - p.x) * (r.y - q.y) == 0) {
            return 0;
        } else {
            int result = ((q.y - p.y) * (r.x - q.x) - (q.x - p.x) * (r.y - q.y)) > 0 ? leftTurn : rightTurn;
            return result;
        }
    }

    /**
     * Returns null when fewer than three points are left after colinear points are removed, for
     * example when all inputs lie on one line.
     */
    public ArrayList<PointD> convexHull(ArrayList<PointD> inPoints) {

        ArrayList<PointD> outPoints;
        PointD p0;

        outPoints = new ArrayList<PointD>();

        // Find lowest y value
        double ymin = ((PointD) CollectionsKt.first(inPoints)).y;
        int lowest = 0;
        int count = inPoints.size();

        for (int i=1; i<count; i++)
        {
            double y = inPoints.get(i).y;

            // Pick the bottom-most or chose the left most point in case of tie
            if ((y < ymin) || (ymin == y && inPoints.get(i).x < inPoints.get(lowest).x)) {
                ymin = inPoints.get(i).y;
                lowest = i;
            }
        }

        // Swap the lowest point to the first entry in the points array
        PointD temp = inPoints.get(0);
        // This writes into inPoints itself, so the caller's list comes back reordered with the
        // lowest point at index 0.
        inPoints.set(0, inPoints.get(lowest));
        inPoints.set(lowest,temp);

        p0 = inPoints.get(0);

        // Sort the points using the lowest one
        ArrayList<PointD> subList = new ArrayList<>(inPoints);
        // p0 is taken out before sorting so it is never compared with itself and stays first.
        subList.remove(0);

        subList.sort(new GrahamScan$convexHull$1(this, p0));

        ArrayList<PointD> arrangedPoints = new ArrayList<PointD>();
        arrangedPoints.add(p0);
        arrangedPoints.addAll(subList);

        count = arrangedPoints.size();

        // Remove duplicate points with the same angle = colinear points
        for (int i = 1; i < count - 1; i++) {
            // Closer colinear points sort first, so removing index i keeps the farthest point on
            // each ray. count is refreshed because the list shrinks.
            while (i < count - 1 &&
                    orientation( p0, arrangedPoints.get(i), arrangedPoints.get(i + 1)) == 0) {
                arrangedPoints.remove(i);
                count = arrangedPoints.size();
            }
        }

        if (arrangedPoints.size() < 3) return null;

        outPoints.add(arrangedPoints.get(0));
        outPoints.add(arrangedPoints.get(1));
        outPoints.add(arrangedPoints.get(2));

        // Each candidate pops hull points until the last two and it make a rightTurn; colinear and
        // leftTurn both pop.
        int i = 3;
        while (i < count) {
            while (orientation(
                    outPoints.get(outPoints.size() -2),
                    outPoints.get(outPoints.size() - 1),
                    arrangedPoints.get(i)) != rightTurn) {
                outPoints.remove(outPoints.size() - 1);
            }
            outPoints.add(arrangedPoints.get(i));
            i += 1;
        }

        return outPoints;
    }
}
