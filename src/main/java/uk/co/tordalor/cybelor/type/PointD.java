/*
 * Mutable 2D point in double precision with the geometry the other types use: translation,
 * rotation about a centre, distance, midpoint, bearing and approximate comparison. The methods
 * translate and rotateAround change this point in place, while rotatedAround, minus, plus and
 * midpoint return new points. It does not override equals or hashCode, so points compare by
 * identity.
 */
package uk.co.tordalor.cybelor.type;

import android.graphics.PointF;

import kotlin.jvm.internal.Intrinsics;

import uk.co.tordalor.cybelor.utils.log.LogTags;

import uk.co.tordalor.cybelor.extension.DoubleKt;

public final class PointD {
    public double x;
    public double y;

    public PointD() {
        this(0.0, 0.0);
    }

    public PointD(double x, double y) {
        this.x = x;
        this.y = y;
    }

    public final void translate(VectorD delta) {
        Intrinsics.checkNotNullParameter(delta, "delta");
        this.x += delta.dx;
        this.y += delta.dy;
    }

    /**
     * Moves centre to the origin, applies the standard rotation by angle radians, then moves back;
     * for example (1,0) about (0,0) by pi/2 gives about (0,1).
     */
    public final PointD rotatedAround(PointD centre, double angle) {
        double x = this.x - centre.x;
        double y = this.y - centre.y;
        return new PointD(x * Math.cos(angle) + centre.x - y * Math.sin(angle), x * Math.sin(angle) + centre.y + y * Math.cos(angle));
    }

    public final void rotateAround(PointD centre, double angle) {
        double x = this.x - centre.x;
        double y = this.y - centre.y;
        this.x = x * Math.cos(angle) + centre.x - y * Math.sin(angle);
        this.y = x * Math.sin(angle) + centre.y + y * Math.cos(angle);
    }

    /**
     * The bearing runs from the +y axis toward +x because atan2 gets dx first, and is then shifted
     * into [0, 2pi): a point straight along +x gives pi/2, and one along -x gives -pi/2 + 2pi =
     * 3pi/2.
     */
    public final double angleTo(PointD other) {
        Intrinsics.checkNotNullParameter(other, "other");
        double angle = Math.atan2(other.x - this.x, other.y - this.y);
        if (angle < 0.0) {
            angle +=  2 * Math.PI;
        }

        return angle;
    }

    public final double distanceTo(PointD point) {
        Intrinsics.checkNotNullParameter(point, "point");
        PointD delta = point.minus(this);
        return Math.pow(delta.x * delta.x + delta.y * delta.y, 0.5);
    }

    public final PointD minus(PointD other) {
        Intrinsics.checkNotNullParameter(other, "point");
        return new PointD(this.x - other.x, this.y - other.y);
    }

    public final boolean isApproximatelyEqual(PointD other) {
        Intrinsics.checkNotNullParameter(other, "other");
        return DoubleKt.approximatelyEquals(this.x, other.x) && DoubleKt.approximatelyEquals(this.y, other.y);
    }

    public final PointD midpoint(PointD other) {
        Intrinsics.checkNotNullParameter(other, "other");
        return new PointD(this.x + (other.x - this.x) / (double)2.0F, this.y + (other.y - this.y) / (double)2.0F);
    }

    public final PointD plus(VectorD delta) {
        return new PointD(this.x + delta.dx, this.y + delta.dy);
    }

    public PointD( PointF p) {
        this((double)p.x, (double)p.y);
    }

    @Override
    public final String toString() {
        return LogTags.tag(PointD.class) + "(x: " + this.x + ", y: " + this.y + ")";
    }
}
