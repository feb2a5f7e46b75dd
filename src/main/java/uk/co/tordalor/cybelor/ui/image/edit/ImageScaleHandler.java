package uk.co.tordalor.cybelor.ui.image.edit;

import android.graphics.Matrix;
import android.graphics.RectF;

import java.util.Map;

import kotlin.Pair;
import kotlin.collections.MapsKt;

import uk.co.tordalor.cybelor.extension.FloatKt;
import uk.co.tordalor.cybelor.utils.log.CrashlyticsKey;
import uk.co.tordalor.cybelor.utils.log.CrashlyticsLogger;
import uk.co.tordalor.cybelor.utils.log.EventLevel;
import uk.co.tordalor.cybelor.utils.log.LogTags;
import uk.co.tordalor.cybelor.utils.log.Logger;

/**
 * Computes the matrix that fits the rotated image into the view.
 */
public final class ImageScaleHandler {
    /** Bounds of the view the image is shown in. */
    public final RectF viewRect;

    /** Bounds of the image. */
    public final RectF imageRect;

    /** Maps image coordinates to view coordinates. */
    public final Matrix transformMatrix;

    /** A matrix for reverse translation. */
    public final Matrix inverseMatrix;

    /** Image rotation in degrees. */
    public float rotation;

    /** Logger to which erroneous events will be sent. */
    public final Logger logger;

    public ImageScaleHandler(CrashlyticsLogger logger) {
        this.logger = logger;
        transformMatrix = new Matrix();
        inverseMatrix = new Matrix();
        viewRect = new RectF();
        imageRect = new RectF();
    }

    /**
     * Does nothing while either rect has zero or negative width or height, and both matrices keep
     * their previous values. This also stops the scale divisions below from dividing by zero.
     */
    public final void updateMatrices() {
        if (imageRect.width() > 0 && imageRect.height() > 0 &&
            viewRect.width() > 0 && viewRect.height() > 0
        ) {
            transformMatrix.reset();

            // Center the image in the view
            transformMatrix.postTranslate(
                (viewRect.width() - imageRect.width()) / 2,
                (viewRect.height() - imageRect.height()) / 2);

            // Bounds of the image after rotation
            RectF scaledImageRect = new RectF(imageRect);
            // Only multiples of 90 degrees swap the bounds. Any other rotation is logged, and the
            // unrotated bounds are used for scaling.
            if (FloatKt.approximatelyEquals(rotation % 90, 0f)) {
                Matrix tmpMatrix = new Matrix();
                tmpMatrix.setRotate(rotation, imageRect.centerX(), imageRect.centerY());
                tmpMatrix.mapRect(scaledImageRect);
            } else if (logger != null) {
                // The cast holds because the constructor only accepts a CrashlyticsLogger.
                String tag = LogTags.tag(ImageScaleHandler.class);
                Exception exception = new Exception(CrashlyticsLogger.illegalArgument);
                Map map = MapsKt.mapOf(new Pair(CrashlyticsKey.invalidValue, rotation));
                ((CrashlyticsLogger) logger).logEvent(tag, exception,
                    "Rotation value not handled", EventLevel.error, map
                );
            }

            float scaleX = viewRect.width() / scaledImageRect.width();
            float scaleY = viewRect.height() / scaledImageRect.height();
            // The smaller factor fits both sides. For example, a 1000x500 view and a 400x200 image
            // turned 90 degrees give bounds of 200x400, so scaleX is 5, scaleY is 1.25 and scale
            // is 1.25.
            float scale = Math.min(scaleX, scaleY);

            // The translation put the image centre on the view centre, so scaling and rotating
            // about that point keep the image centred.
            transformMatrix.postScale(scale, scale, viewRect.centerX(), viewRect.centerY());
            transformMatrix.postRotate(rotation, viewRect.centerX(), viewRect.centerY());

            transformMatrix.invert(inverseMatrix);
        }
    }
}
