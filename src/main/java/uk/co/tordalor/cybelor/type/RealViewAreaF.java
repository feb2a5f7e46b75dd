/*
 * Holds four corner points of an area and derives its centre as the middle of the top-left to
 * bottom-right diagonal. The corners are stored as the PointF objects passed in.
 */
package uk.co.tordalor.cybelor.type;

import android.graphics.PointF;

import uk.co.tordalor.cybelor.extension.PointFKt;

public final class RealViewAreaF {
    public final PointF topLeft;

    public final PointF topRight;

    public final PointF bottomRight;

    public final PointF bottomLeft;

    public final PointF centre;

    public RealViewAreaF(PointF topLeft, PointF topRight, PointF bottomRight, PointF bottomLeft) {

        this.topLeft = topLeft;
        this.topRight = topRight;
        this.bottomRight = bottomRight;
        this.bottomLeft = bottomLeft;
        // Side lengths are computed but not kept
        PointFKt.distanceTo(this.topLeft, this.topRight);
        PointFKt.distanceTo(this.topLeft, this.bottomLeft);
        // Example: topLeft (0,0) and bottomRight (10,6) give centre (5,3).
        this.centre = new PointF(
                this.topLeft.x + (this.bottomRight.x - this.topLeft.x) / 2.0F,
                this.topLeft.y + (this.bottomRight.y - this.topLeft.y) / 2.0F
        );
    }

}
