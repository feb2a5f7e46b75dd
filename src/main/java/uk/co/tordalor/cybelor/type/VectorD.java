/*
 * Mutable 2D displacement in double precision; the arithmetic methods return new vectors rather
 * than changing this one. The angle uses the same convention as PointD.angleTo, so a vector built
 * from two points gives the same bearing as angleTo between them.
 */
package uk.co.tordalor.cybelor.type;

import uk.co.tordalor.cybelor.utils.log.LogTags;

public final class VectorD {
    public double dx;

    public double dy;

    public VectorD() {
        this(0.0F, 0.0F);
    }

    public VectorD(double dx, double dy) {
        this.dx = dx;
        this.dy = dy;
    }

    @Override
    public final String toString() {
        return LogTags.tag(VectorD.class) + "(dx: " + this.dx + ", dy: " + this.dy + ")";
    }

    public VectorD(PointD from, PointD to) {
        this((double) (to.x - from.x), (double) (to.y - from.y));
    }

    public final double angle() {
        // atan2 takes dx first, so the angle runs from +y toward +x; adding 2pi and taking the
        // remainder again maps it into [0, 2pi). For example, (-1,0) gives 3pi/2.
        double angle = Math.atan2(this.dx, this.dy);
        angle = angle % (2 * Math.PI) + 2 * Math.PI;
        angle %= 2.0D * Math.PI;
        return angle;
    }

    public final double length() {
        return Math.sqrt(dx * dx + dy * dy);
    }

    public final VectorD minus(VectorD other) {
        return new VectorD(this.dx - other.dx, this.dy - other.dy);
    }

    public final VectorD plus(VectorD other) {
        return new VectorD(this.dx + other.dx, this.dy + other.dy);
    }

    public final VectorD negated() {
        return new VectorD(-this.dx, -this.dy);
    }

    public final VectorD normalized() {
        double len = this.length();
        // A zero-length vector has no direction, so it normalizes to (0,0) instead of dividing by
        // zero.
        return len > 0.0D ? new VectorD(this.dx / len, this.dy / len) : new VectorD();
    }

    public final VectorD scaled( double factor) {
        return new VectorD(this.dx * factor, this.dy * factor);
    }


    public final double dot(VectorD other) {
        return this.dx * other.dx + this.dy * other.dy;
    }

    /**
     * The z part of the 3D cross product: positive when other turns anticlockwise from this.
     */
    public final double crossProduct(VectorD other) {
        return this.dx * other.dy - this.dy * other.dx;
    }

    /**
     * Standard rotation by angle radians: (1,0) rotated by pi/2 becomes about (0,1).
     */
    public final VectorD rotated(double angle) {
        double x = this.dx * Math.cos(angle) - this.dy * Math.sin(angle);
        double y = this.dx * Math.sin(angle) + this.dy * Math.cos(angle);
        return new VectorD(x, y);
    }


}
