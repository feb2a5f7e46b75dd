/*
 * Lets Path drawing take PointF values and a circle given by centre and radius.
 */
package uk.co.tordalor.cybelor.extension;

import android.graphics.Path;
import android.graphics.PointF;

public abstract class PathKt {

    public static final void lineTo(Path path, PointF point) {
        path.lineTo(point.x, point.y);
    }

    public static final void addArc(
            Path path,
            PointF circleCentre,
            float circleRadius,
            float startAngle,
            float sweepAngle
    ) {
        float x = circleCentre.x;
        float y = circleCentre.y;
        // The circle's bounding square comes from centre ± radius. Angles are in degrees,
        // clockwise from the positive x axis. Passing false draws a line from the current point to
        // the arc's start.
        path.arcTo(
                x - circleRadius,
                y - circleRadius,
                x + circleRadius,
                y + circleRadius,
                startAngle,
                sweepAngle,
                false
        );
    }
}
