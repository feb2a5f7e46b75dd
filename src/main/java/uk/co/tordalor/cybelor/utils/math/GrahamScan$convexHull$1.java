package uk.co.tordalor.cybelor.utils.math;

import java.util.Comparator;

import uk.co.tordalor.cybelor.type.PointD;

/**
 * Orders points by direction around p0. A rightTurn from p0 through p1 to p2 puts p1 first.
 * Colinear points go nearest first, and equal distances compare as equal.
 */
public final class GrahamScan$convexHull$1 implements Comparator {
  public final GrahamScan scan;
  public final PointD p0;

  public GrahamScan$convexHull$1(GrahamScan scan, PointD p0) {
    this.scan = scan;
    this.p0 = p0;
  }

  @Override
  public final int compare(Object p1, Object p2) {
    int o = this.scan.orientation(this.p0, (PointD)p1, (PointD)p2);
    // If the orientation is 0 (the points are colinear), then the closest point should be first
    if(o == 0) {
      return Double.compare(GrahamScan.pointFSquaredDistance(this.p0, (PointD)p1), GrahamScan.pointFSquaredDistance(this.p0, (PointD)p2));
    } else {
      return o == this.scan.rightTurn?-1:1;
    }
  }
}
