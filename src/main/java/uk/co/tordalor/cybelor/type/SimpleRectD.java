/*
 * Immutable rectangle given by its x and y limits; nothing checks that each minimum is below its
 * maximum, and the no-argument form is all zeros.
 */
package uk.co.tordalor.cybelor.type;

import uk.co.tordalor.cybelor.utils.log.LogTags;

public final class SimpleRectD {
    public final double minX;

    public final double maxY;

    public final double maxX;

    public final double minY;


    /**
     * Arguments come in the order minX, maxY, maxX, minY, which differs from the order toString
     * prints them in.
     */
    public SimpleRectD(double minX, double maxY, double maxX, double minY) {
        this.minX = minX;
        this.maxY = maxY;
        this.maxX = maxX;
        this.minY = minY;
    }

    public SimpleRectD() {
        this(0.0, 0.0, 0.0, 0.0);
    }



    @Override
    public final String toString() {
        return LogTags.tag(SimpleRectD.class) + ("(minX: " + this.minX + ", maxX: " + this.maxX + ", minY: " + this.minY + ", maxY: " + this.maxY + ")");
    }
}
