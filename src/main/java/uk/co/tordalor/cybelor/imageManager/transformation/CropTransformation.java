/*
 * A Coil transformation that draws a bitmap into a pooled bitmap of the same size and config,
 * places it according to the crop type, and then returns the input to the pool. The only
 * constructor sets CENTER, and key includes the crop type so results for different types are
 * cached separately.
 */
package uk.co.tordalor.cybelor.imageManager.transformation;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;

import coil.bitmap.BitmapPool;
import coil.size.Size;

import kotlin.jvm.internal.Intrinsics;

import kotlin.NoWhenBranchMatchedException;
import kotlin.coroutines.Continuation;

import coil.transform.Transformation;

public final class CropTransformation implements Transformation {

    public enum CropType {
        TOP,
        CENTER,
        BOTTOM
    }

    public final CropType cropType;

    public CropTransformation() {
        CropType type = CropType.CENTER;
        Intrinsics.checkNotNullParameter(type, "cropType");
        this.cropType = type;
    }

    @Override
    public String key() {
        return getClass().getName() + '-' + this.cropType;
    }

    @Override
    public Object transform(BitmapPool pool, Bitmap bitmap, Size size, Continuation<? super Bitmap> continuation) {
        Bitmap.Config config;
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // getConfig can return null, so ARGB_8888 is used in that case to give pool.get a concrete
        // config.
        if (bitmap.getConfig() != null) {
            config = bitmap.getConfig();
        } else {
            config = Bitmap.Config.ARGB_8888;
        }
        Intrinsics.checkNotNullExpressionValue(config, "config");
        Bitmap output = pool.get(width, height, config);
        output.setHasAlpha(true);
        float bitmap1Height = (float) height;
        // The target size is the bitmap's own size, so the scale is 1: a 200x100 bitmap gives
        // width2 200, height2 100 and left 0.
        float max = Math.max(((float) width) / ((float) bitmap.getWidth()), bitmap1Height / ((float) bitmap.getHeight()));
        float width2 = ((float) bitmap.getWidth()) * max;
        float height2 = max * ((float) bitmap.getHeight());
        float bitmap1Width = (((float) width) - width2) / 2.0f;

        float left = bitmap1Width;
        float top = 0.0f;
        // Ordinals are TOP 0, CENTER 1 and BOTTOM 2. TOP keeps top at 0, CENTER splits the
        // vertical overflow evenly, and BOTTOM aligns the bottom edges.
        switch (this.cropType.ordinal()) {
            case 0:
                break;
            case 1:
                top = (bitmap1Height - height2) / 2.0f;
                break;
            case 2:
                top = (bitmap1Height - height2);
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        new Canvas(output).drawBitmap(
                bitmap,
                null,
                new RectF(left, top, width2 + left, height2 + top),
                null);
        // The input bitmap goes back to the pool after drawing, so it must not be used once
        // transform returns.
        pool.put(bitmap);
        return output;
    }
}
