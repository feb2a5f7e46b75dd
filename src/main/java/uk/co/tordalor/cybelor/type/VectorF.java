/*
 * Immutable displacement in float precision; toPointD widens both parts to double and returns a
 * point with the same x and y.
 */
package uk.co.tordalor.cybelor.type;

import uk.co.tordalor.cybelor.utils.log.LogTags;

public final class VectorF {
    public final float dx;

    public final float dy;

    public VectorF() {
        this(0.0F, 0.0F);
    }

    public VectorF(float dx, float dy) {
        this.dx = dx;
        this.dy = dy;
    }

    @Override
    public final String toString() {
        return LogTags.tag(VectorF.class) + "(dx: " + this.dx + ", dy: " + this.dy + ")";
    }

    public final PointD toPointD() {
        return new PointD(this.dx, this.dy);
    }

}
