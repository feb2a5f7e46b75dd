/*
 * Compares two rectangles edge by edge, using the float tolerance test, so all four edges must
 * agree.
 */
package uk.co.tordalor.cybelor.extension;

import android.graphics.RectF;

public abstract class RectFKt {

    public static final boolean approximatelyEquals(RectF rect, RectF other) {
        return FloatKt.approximatelyEquals(rect.left, other.left) &&
                FloatKt.approximatelyEquals(rect.top, other.top) &&
                FloatKt.approximatelyEquals(rect.right, other.right) &&
                FloatKt.approximatelyEquals(rect.bottom, other.bottom);
    }
}
