/*
 * Value pair of a point and an integer index, with equals, hashCode and toString over both fields.
 * PointD keeps Object's equals and hashCode, so two pairs are equal only when they hold the same
 * PointD instance and the same index, not merely equal coordinates.
 */
package uk.co.tordalor.cybelor.type;

import kotlin.jvm.internal.Intrinsics;

public final class PointDWithIndex {
    public final PointD point;

    public final int index;

    public PointDWithIndex(PointD point, int index) {
        this.point = point;
        this.index = index;
    }

    @Override
    public final String toString() {
        return "PointDWithIndex(point=" + this.point + ", index=" + this.index + ")";
    }

    @Override
    public final int hashCode() {
        int result = this.point.hashCode();
        return result * 31 + Integer.hashCode(this.index);
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else {
            if (other instanceof PointDWithIndex) {
                PointDWithIndex pointWithIndex = (PointDWithIndex)other;
                // Equality needs both the same index and Intrinsics.areEqual holding for the two points.
                if (Intrinsics.areEqual(this.point, pointWithIndex.point) && this.index == pointWithIndex.index) {
                    return true;
                }
            }

            return false;
        }
    }


}
