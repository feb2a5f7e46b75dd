package uk.co.tordalor.cybelor.ui.garden.map;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;

import java.util.ArrayList;
import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;

import uk.co.tordalor.cybelor.model.Shape;
import uk.co.tordalor.cybelor.model.Status;
import uk.co.tordalor.cybelor.type.PointD;
import uk.co.tordalor.cybelor.type.VectorF;
import uk.co.tordalor.cybelor.utils.HolderUtil;
import uk.co.tordalor.cybelor.utils.math.MinAreaRectangle;
import uk.co.tordalor.cybelor.utils.math.Trig;
import uk.co.tordalor.cybelor.utils.model.ShapeUtilKt;
import uk.co.tordalor.cybelor.utils.ui.Selection;

/**
 * Draws the garden's shapes on the map view, the selected shape on top, and the handles of the
 * current edit. Everything is drawn in object coordinates: the canvas is already transformed by
 * the scaler's total matrix, so line widths and handle sizes are divided by the scale to stay the
 * same on screen.
 *
 * For rotate and stretch it also keeps the marking points (the shape's minimum area rectangle)
 * and their path, which the editor moves together with the shape.
 */
public final class RealSketcher implements Sketcher {
    private static final int boundaryFill = Color.argb(40, 255, 255, 255);
    private static final int areaFill = Color.argb(90, 165, 214, 167);
    private static final int plantFill = Color.argb(140, 46, 125, 50);
    private static final int lineColour = Color.rgb(27, 94, 32);
    private static final int selectedColour = Color.rgb(245, 124, 0);
    private static final int handleColour = Color.WHITE;

    public final HolderUtil.OptionalDocumentHolder structure;
    public final RealSelector selector;
    public final Scaler scaler;
    /**
     * Touch distance in view pixels; handles are drawn at half of it.
     */
    public final double snapDistance;

    /**
     * Scale of the total matrix, kept up to date by the scaler.
     */
    public float scale = 1f;
    /**
     * Line width in view pixels.
     */
    public final float strokeWidth = 2f * Resources.getSystem().getDisplayMetrics().density;

    public final Lazy<Paint> linePaint = LazyKt.lazy(() -> {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(lineColour);
        paint.setStrokeWidth(strokeWidth / scale);
        return paint;
    });
    public final Lazy<Paint> outlinePaint = LazyKt.lazy(() -> {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(selectedColour);
        paint.setStrokeWidth(strokeWidth / scale);
        return paint;
    });
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint handlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * The selection the marks were made for; the marks are made again when it changes.
     */
    private Selection markedSelection;
    public ArrayList<PointD> markPoints;
    public Path markPath;
    public PointD markCentre;

    public RealSketcher(HolderUtil.OptionalDocumentHolder structure, RealSelector selector, Scaler scaler,
            double snapDistance) {
        this.structure = structure;
        this.selector = selector;
        this.scaler = scaler;
        this.snapDistance = snapDistance;
        fillPaint.setStyle(Paint.Style.FILL);
        handlePaint.setStyle(Paint.Style.FILL);
        handlePaint.setColor(handleColour);
    }

    /**
     * The offset between the shapes' points and their paths.
     */
    public PointD pathOffset() {
        VectorF translation = ((RealScaler) scaler).translation;
        return translation.toPointD();
    }

    /**
     * Touch and handle distance in object units.
     */
    public double touchTolerance() {
        return snapDistance / scale;
    }

    /**
     * Makes the marking points for a rotate or stretch selection, once per selection, and drops
     * them for any other selection.
     */
    public void updateMarks() {
        Selection selection = selector.getSelection();
        if (selection == markedSelection) return;
        Shape shape = selection.getShape();
        if (shape != null && (selection instanceof Selection.Rotate || selection instanceof Selection.Stretch)) {
            // A stretch that only changed its type keeps the marks already moved with the shape.
            if (markedSelection instanceof Selection.Stretch && selection instanceof Selection.Stretch
                    && markedSelection.getShape() == shape && markPoints != null) {
                markedSelection = selection;
                return;
            }
            ArrayList<PointD> rect = MinAreaRectangle.minimumAreaRectangle(shape.getPoints());
            if (rect != null) {
                markPoints = rect;
                markPath = ShapeUtilKt.toPath(shape, rect, pathOffset(), null);
                markCentre = Trig.Companion.centroid(rect);
                markedSelection = selection;
                return;
            }
        }
        markedSelection = selection;
        markPoints = null;
        markPath = null;
        markCentre = null;
    }

    public void draw(Canvas canvas) {
        Shape garden = (Shape) structure.value;
        if (garden == null || garden.getStatus() == Status.deleted) return;
        updateMarks();
        Paint line = linePaint.getValue();
        line.setStrokeWidth(strokeWidth / scale);
        drawShape(canvas, garden, line);

        Selection selection = selector.getSelection();
        Shape selected = selection.getShape();
        if (selected == null || selected.getStatus() == Status.deleted || selected.getPath() == null) return;
        Paint outline = outlinePaint.getValue();
        outline.setStrokeWidth(strokeWidth / scale);
        outline.setPathEffect(selection instanceof Selection.AddInto
                ? new DashPathEffect(new float[] {4f * strokeWidth / scale, 2f * strokeWidth / scale}, 0f) : null);
        canvas.drawPath(selected.getPath(), outline);
        outline.setPathEffect(null);

        float radius = (float) (touchTolerance() / 2.0);
        PointD offset = pathOffset();
        if (selection instanceof Selection.PointEdit) {
            for (PointD point : selected.getPoints()) {
                drawHandle(canvas, point, offset, radius, outline);
            }
        } else if (selection instanceof Selection.Move) {
            drawHandle(canvas, ShapeUtilKt.anchorPoint(selected), offset, radius, outline);
        } else if (markPoints != null && markPath != null) {
            outline.setPathEffect(new DashPathEffect(new float[] {4f * strokeWidth / scale, 2f * strokeWidth / scale}, 0f));
            canvas.drawPath(markPath, outline);
            outline.setPathEffect(null);
            if (selection instanceof Selection.Rotate) {
                drawHandle(canvas, markCentre, offset, radius, outline);
                for (PointD point : markPoints) {
                    drawHandle(canvas, point, offset, radius, outline);
                }
            } else {
                // Corners stretch two sides at once, the middle of an edge only its own side.
                int size = markPoints.size();
                for (int i = 0; i < size; i++) {
                    PointD point = markPoints.get(i);
                    drawHandle(canvas, point, offset, radius, outline);
                    drawHandle(canvas, markPoints.get(Math.floorMod(i - 1, size)).midpoint(point), offset, radius, outline);
                }
            }
        }
    }

    /**
     * Fills and outlines a shape, then its sub-shapes over it. Deleted shapes are skipped with
     * their sub-shapes.
     */
    private void drawShape(Canvas canvas, Shape shape, Paint line) {
        if (shape.getStatus() == Status.deleted) return;
        Path path = shape.getPath();
        if (path != null) {
            switch (shape.getType()) {
                case plant:
                    fillPaint.setColor(plantFill);
                    break;
                case area:
                case building:
                    fillPaint.setColor(areaFill);
                    break;
                default:
                    fillPaint.setColor(boundaryFill);
                    break;
            }
            canvas.drawPath(path, fillPaint);
            canvas.drawPath(path, line);
        }
        List<Shape> children = shape.getShapes();
        for (Shape child : children) {
            drawShape(canvas, child, line);
        }
    }

    private void drawHandle(Canvas canvas, PointD point, PointD offset, float radius, Paint outline) {
        float x = (float) (point.x - offset.x);
        float y = (float) (point.y - offset.y);
        canvas.drawCircle(x, y, radius, handlePaint);
        canvas.drawCircle(x, y, radius, outline);
    }
}
