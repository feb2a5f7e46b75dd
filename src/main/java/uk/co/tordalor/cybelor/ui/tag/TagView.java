/*
 * Draws an image cut to a tag shape. onSizeChanged builds a rounded five-point outline with a
 * round hole and stores it both as the stroked tagPath and inside the even-odd maskPath, then
 * refits the image. updateImageMatrix scales the drawable to cover the view, turning portrait
 * drawables by -90 degrees, and reruns whenever the size or image changes. onDraw paints the image
 * first, then the mask in the background colour, then the outline on top.
 */
package uk.co.tordalor.cybelor.ui.tag;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import kotlin.jvm.functions.Function0;

import java.util.List;

import kotlin.Lazy;

import kotlin.LazyKt;

import kotlin.collections.CollectionsKt;

import uk.co.tordalor.cybelor.utils.log.LogTags;

import uk.co.tordalor.cybelor.extension.PathKt;
import uk.co.tordalor.cybelor.utils.math.RoundedCorner;

public final class TagView extends AppCompatImageView {

    /**
     * Reset and refilled by every updateImageMatrix run; setMMatrix swaps in another object, which
     * later runs then overwrite.
     */
    public Matrix transformMatrix = new Matrix();
    public final Path maskPath = new Path();

    /**
     * The colour is read from the background on first draw and then cached, so a later background
     * change does not recolour the mask; a background that is not a ColorDrawable gives colour 0.
     */
    public final Lazy maskPaint = LazyKt.lazy(new Function0() {
        public final Paint invoke() {
            Paint paint = new Paint();
            paint.setColor(TagView.this.getBackgroundColor());
            paint.setStyle(Paint.Style.FILL);
            paint.setAntiAlias(true);
            return paint;
        }
    });

    public final Path tagPath = new Path();

    public final Lazy tagPaint = LazyKt.lazy(TagPaintInitializer.INSTANCE);

    private final Paint getMaskPaint() {
        return (Paint)this.maskPaint.getValue();
    }

    private final Paint getTagPaint() {
        return (Paint)this.tagPaint.getValue();
    }

    // Scales the drawable to cover the view, rotating portrait drawables by -90 degrees.
    public final void updateImageMatrix() {
        Drawable drawable = this.getDrawable();
        int rotate = 0;
        int drawableWidth;
        if (drawable != null) {
            drawableWidth = drawable.getIntrinsicWidth();
        } else {
            drawableWidth = 0;
        }

        int drawableHeight = 0;
        Drawable heightDrawable = this.getDrawable();
        if (heightDrawable != null) {
            drawableHeight = heightDrawable.getIntrinsicHeight();
        }

        // Nothing changes unless the drawable has a positive intrinsic size and the view has been
        // laid out; onSizeChanged reruns this, so an image set before layout is fitted then.
        if (drawableWidth > 0 && drawableHeight > 0) {
            int viewWidth = this.getWidth();
            int viewHeight = this.getHeight();
            if (viewHeight != 0 && viewWidth != 0) {
                if (drawableHeight > drawableWidth) {
                    rotate = 1;
                }

                // For a rotated image the sides are swapped, so the scale compares the view with
                // the image as it will appear. Example: a 400x800 drawable in a 1000x500 view
                // rotates and gets max(1000/800, 500/400) = 1.25, filling 1000x500 exactly. A
                // 200x100 drawable in a 300x300 view gets max(1.5, 3) = 3, a 600x300 image with
                // its sides cropped.
                float imageAspect = (float)(rotate != 0 ? drawableHeight : drawableWidth);
                float viewAspect = (float)(rotate != 0 ? drawableWidth : drawableHeight);
                float scale = Math.max((float)viewWidth / imageAspect, (float)viewHeight / viewAspect);
                // Order matters: the translation first centres the unscaled drawable on the view
                // (300, -150 in the 400x800 case), then scale and rotation both pivot on the view
                // centre so the image stays centred.
                this.transformMatrix.reset();
                this.transformMatrix.postTranslate((float)(viewWidth - drawableWidth) / (float)2.0F, (float)(viewHeight - drawableHeight) / (float)2.0F);
                float cx = (float)viewWidth / (float)2.0F;
                float cy = (float)viewHeight / (float)2.0F;
                this.transformMatrix.postScale(scale, scale, cx, cy);
                if (rotate != 0) {
                    this.transformMatrix.postRotate(-90.0F, cx, cy);
                }

                this.setImageMatrix(this.transformMatrix);
            }
        }
    }

    public final int getBackgroundColor() {
        Drawable background = this.getBackground();
        ColorDrawable colorDrawable;
        if (background instanceof ColorDrawable) {
            colorDrawable = (ColorDrawable)background;
        } else {
            colorDrawable = null;
        }

        return colorDrawable != null ? colorDrawable.getColor() : 0;
    }

    /**
     * Returns the live matrix object itself, so changes a caller makes to it reach the view at the
     * next setImageMatrix.
     */
    public final Matrix getMMatrix() {
        return this.transformMatrix;
    }

    public final void setMMatrix(Matrix matrix) {
        this.transformMatrix = matrix;
    }

    public final String getTAG() {
        return LogTags.tag(TagView.class);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        // Drawn after the image so the mask hides it outside the tag, and the outline is drawn
        // last so it sits on top of both.
        super.onDraw(canvas);
        if (canvas != null) {
            canvas.drawPath(this.maskPath, this.getMaskPaint());
        }

        if (canvas != null) {
            canvas.drawPath(this.tagPath, this.getTagPaint());
        }

    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Example for a 240x120 view: r = 10 and the points are (238,118), (30,118), (2,60),
        // (30,2), (238,2), a box with its point at the left. The 2-pixel inset keeps the 2-pixel
        // outline stroke inside the view.
        PointF[] corners = new PointF[5];
        float width = (float)w;
        float height = (float)h;
        float r = height / 12.0F;
        corners[0] = new PointF(width - 2.0F, height - 2.0F);
        corners[1] = new PointF(width / 8.0F, height - 2.0F);
        corners[2] = new PointF((float)2.0F, height / 2.0F);
        corners[3] = new PointF(width / 8.0F, (float)2.0F);
        corners[4] = new PointF(width - 2.0F, (float)2.0F);
        List points = CollectionsKt.listOf(corners);
        // Outline through the corner points, each corner rounded with radius r.
        Path arrowPath;
        if (points.size() < 3) {
            arrowPath = null;
        } else {
            arrowPath = new Path();
            // The first rounding is computed from points 0, 1 and 2. The path moves to its p1 and
            // adds an arc of radius r around its circlePoint.
            RoundedCorner.RoundedCornerParams corner = RoundedCorner.computeRoundedCorner((PointF) points.get(0),
                    (PointF) points.get(1), (PointF) points.get(2), r);
            PointF start = corner.p1;
            arrowPath.moveTo(start.x, start.y);
            // Angles are converted from radians to degrees.
            float startAngle = corner.startAngle * 180.0F / 3.1415927F;
            float sweepAngle = corner.sweepAngle * 180.0F / 3.1415927F;
            PathKt.addArc(arrowPath, corner.circlePoint, r, startAngle, sweepAngle);
            int size = points.size();
            PointF previousEnd = corner.p2;
            // Each later rounding takes the previous arc's end p2 as its first point and the next
            // two points with wrap-around. With five points, i = 1..4 uses points 2 and 3, 3 and
            // 4, 4 and 0, then 0 and 1. A straight line joins each arc to the next, and close()
            // joins the last arc back to the start.
            for (int i = 1; i < size; i++) {
                int count = points.size();
                PointF cornerPoint = (PointF) points.get(((i + 1) % count + count) % count);
                PointF nextPoint = (PointF) points.get(((i + 2) % count + count) % count);
                RoundedCorner.RoundedCornerParams nextCorner = RoundedCorner.computeRoundedCorner(previousEnd, cornerPoint,
                        nextPoint, r);
                PathKt.lineTo(arrowPath, nextCorner.p1);
                float nextStartAngle = nextCorner.startAngle * 180.0F / 3.1415927F;
                float nextSweepAngle = nextCorner.sweepAngle * 180.0F / 3.1415927F;
                PathKt.addArc(arrowPath, nextCorner.circlePoint, r, nextStartAngle, nextSweepAngle);
                previousEnd = nextCorner.p2;
            }
            arrowPath.close();
        }

        // Round hole near the tag's point.
        if (arrowPath != null) {
            // Example: for 240x120 the hole is centred at (20,60) with radius 10, near the tag's
            // point.
            arrowPath.addCircle(width / 12.0F, height / 2.0F, r, Path.Direction.CCW);
        }

        Path mask = this.maskPath;
        mask.reset();
        float zero = (float)0.0F;
        // With EVEN_ODD, the part inside the rectangle but outside the outline is filled and the
        // tag body is not. The hole, lying inside the rectangle, the outline and its own circle,
        // is filled again. The mask therefore hides the image outside the tag and in the hole.
        mask.addRect(zero, zero, (float)w, (float)h, Path.Direction.CCW);
        if (arrowPath != null) {
            mask.addPath(arrowPath);
        }

        mask.setFillType(Path.FillType.EVEN_ODD);
        Path outline = this.tagPath;
        // Reset before adding so a resize replaces the old outline instead of stacking a second
        // one on it.
        outline.reset();
        if (arrowPath != null) {
            outline.addPath(arrowPath);
        }

        // Run last because the new size changes both the scale and the centre the image is fitted
        // to.
        this.updateImageMatrix();
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        // Each image setter refits at once. Before layout this does nothing, and onSizeChanged
        // fits the image later.
        super.setImageBitmap(bm);
        this.updateImageMatrix();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        this.updateImageMatrix();
    }

    @Override
    public void setImageURI(Uri uri) {
        super.setImageURI(uri);
        this.updateImageMatrix();
    }

    public TagView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }
}
