/*
 * Tracks which shape is selected and finds the innermost non-deleted document shape containing a
 * point in object coordinates. selectAt walks from the document root down through child shapes via
 * containsPoint and findTopShapeAt. It hands the result to setSelection, which notifies
 * selectionListener only on a real change and manages the selection lock. pan shifts the scaler's
 * user matrix and reselects at the new view centre, so panning, zooming and fitting all keep the
 * selection on the shape under the centre unless a forced selection has locked it.
 */
package uk.co.tordalor.cybelor.ui.garden.map;

import android.graphics.Matrix;
import android.graphics.PointF;

import java.util.List;
import java.util.Objects;

import kotlin.jvm.functions.Function1;

import uk.co.tordalor.cybelor.model.Document;
import uk.co.tordalor.cybelor.model.Shape;
import uk.co.tordalor.cybelor.model.ShapeType;
import uk.co.tordalor.cybelor.model.Status;
import uk.co.tordalor.cybelor.type.PointD;
import uk.co.tordalor.cybelor.ui.garden.GardenViewModel;
import uk.co.tordalor.cybelor.utils.HolderUtil;
import uk.co.tordalor.cybelor.utils.math.Trig;
import uk.co.tordalor.cybelor.utils.ui.Selection;

/**
 * Keeps the current selection and finds the shapes lying under a point.
 */
public final class RealSelector implements Selector {
    public final HolderUtil.OptionalDocumentHolder documentHolder;
    public final ScaleHandler scaleHandler;
    public final SelectListener selectListener;
    public final double touchTolerance;

    private Selection selection;
    public final Editor editor;
    public final HolderUtil.BooleanHolder isEditingHolder;
    /**
     * Called with each new selection before it is stored, unless setSelection finds nothing
     * changed.
     */
    public Function1 selectionListener;
    /**
     * While set, selectAt ignores calls without force; a forced hit sets it, and a miss or a
     * switch to None on a different shape clears it.
     */
    public boolean selectionLocked;
    public String lastSelectedId;

    public RealSelector(
            HolderUtil.OptionalDocumentHolder structure,
            GardenViewModel scaleHandler,
            GardenViewModel selectListener,
            double touchTolerance,
            GardenViewModel editor,
            HolderUtil.BooleanHolder isEditing) {
        this.documentHolder = structure;
        this.scaleHandler = scaleHandler;
        this.selectListener = selectListener;
        this.touchTolerance = touchTolerance;
        this.editor = editor;
        this.isEditingHolder = isEditing;
        selection = new Selection.None();
    }

    // moves the map view by (dx, dy) and selects at the new view centre
    public final void pan(float dx, float dy) {
        ScaleHandler sh = scaleHandler;
        if (sh == null) return;
        RealScaler scaler = (RealScaler) ((GardenViewModel) sh).getScaler();
        Matrix m = scaler.userMatrix;
        // dx and dy are view pixels, since the user matrix is applied after the base matrix.
        m.postTranslate(dx, dy);
        scaler.updateMatrices(false);
        PointF centre = scaler.viewCentre;
        if (centre != null) {
            this.selectAt(centre, false);
            if (selectListener != null) ((GardenViewModel) selectListener).cancelPendingJob();
        }
    }

    /**
     * pt is in object coordinates, as the scaler's view centre is. The root must contain pt before
     * its children are searched, and a hit with no containing child selects the root itself. force
     * locks the selection against later unforced calls; a miss that passes the lock check clears
     * the lock and selects None.
     */
    public final void selectAt(PointF pt, boolean force) {
        if (selectionLocked && !force) return;
        // The root document is read as a Shape, so it is tested with the same containment rules as
        // its children.
        Shape document = (Shape) documentHolder.value;
        Shape tappedTopShape = null;
        if (document != null && document.getStatus() != Status.deleted && containsPoint(document, pt)) {
            Shape topShape = findTopShapeAt(document, pt);
            tappedTopShape = topShape != null ? topShape : document;
        }
        if (tappedTopShape != null) {
            selectionLocked = force;
            setSelection(new Selection.Selected(tappedTopShape));
        }
        if (tappedTopShape == null) {
            selectionLocked = false;
            setSelection(new Selection.None());
        }
    }

    public final Selection getSelection() {
        return selection;
    }

    public final void setSelection(Selection sel) {
        // Two selections count as equal when class, shape uid, AddInto shape type and PointEdit
        // edit type all match; the types are compared with ==.
        boolean suppress = selection.getClass() == sel.getClass() &&
                Objects.equals(selection.getShape() != null ? selection.getShape().getUid() : null,
                        sel.getShape() != null ? sel.getShape().getUid() : null) &&
                (selection instanceof Selection.AddInto ? ((Selection.AddInto) selection).shapeType  : null) ==
                        (sel instanceof Selection.AddInto ?
                                ((Selection.AddInto) sel).shapeType : null) &&
                (selection instanceof Selection.PointEdit ?
                        ((Selection.PointEdit) selection).pointEditType : null) ==
                        (sel instanceof Selection.PointEdit ?
                                ((Selection.PointEdit) sel).pointEditType : null);
        if (!suppress) {
            // Runs before the field is updated, so getSelection still returns the previous
            // selection inside the listener.
            if (selectionListener != null) selectionListener.invoke(sel);
        }
        Document shape = selection.getShape();
        String shapeId = shape == null ? null : shape.getUid();
        Document selShape = sel.getShape();
        String selShapeId = selShape == null ? null : selShape.getUid();
        // The lock is cleared only on a move to None from a different shape; a class change on the
        // same shape (or with both shapes null) cancels the view model's pending job instead.
        if (!Objects.equals(shapeId, selShapeId)) {
            if (sel instanceof Selection.None) {
                // moved off object, reset selection lock
                selectionLocked = false;
            }
        } else if (selection.getClass() != sel.getClass()) {
            if (selectListener != null) ((GardenViewModel) selectListener).cancelPendingJob();
        }
        selection = sel;
    }

    /**
     * Returns true if [pt] lies inside [shape]: inside the polygon for boundaries, buildings and
     * areas, inside the circle given by centre and edge point for plants.
     */
    public static boolean containsPoint(Shape shape, PointF pt) {
        List<PointD> pointDs = shape.getPoints();
        // An empty point list means no containment, and returning here keeps the indexing below
        // off an empty list.
        if (pointDs.size() == 0) return false;
        ShapeType type = shape.getType();
        switch (type) {
            case boundary:
            case building:
            case area:
                // Any relation other than outside counts as contained.
                return Trig.Companion.classifyPoint(pointDs, new PointD(pt)) != Trig.PolygonRelation.outside;
            case plant: {
                PointD point = new PointD(pt);
                // Plants need at least two points: the first is the centre and the second an edge
                // point that fixes the radius.
                PointD circleCentre = pointDs.get(0);
                PointD circleEdgePoint = pointDs.get(1);
                double distanceSquared = Math.pow(point.x - circleCentre.x, 2.0)
                        + Math.pow(point.y - circleCentre.y, 2.0);
                double radiusSquared = Math.pow(circleEdgePoint.x - circleCentre.x, 2.0)
                        + Math.pow(circleEdgePoint.y - circleCentre.y, 2.0);
                // Squared distances avoid square roots and the edge is inclusive: centre (0,0),
                // edge (3,4) and point (3,4) give 25 <= 25.
                return distanceSquared <= radiusSquared;
            }
            default:
                // Other shape types never contain a point.
                return false;
        }
    }

    /**
     * Returns the innermost non-deleted descendant containing pt, or null if no direct child does.
     * Children are tried in list order and the first containing one wins, so list order decides
     * between overlapping siblings; the search then descends only into that child.
     */
    public static Shape findTopShapeAt(Shape shape, PointF pt) {
        if (shape.getShapes().size() == 0) return null;
        List<Shape> docShapes = shape.getShapes();
        for (Shape shp : docShapes) {
            if (shp.getStatus() == Status.deleted) continue;
            if (containsPoint(shp, pt)) {
                Shape recut = findTopShapeAt(shp, pt);
                return recut != null ? recut : shp;
            }
        }
        return null;
    }

    /**
     * Returns the index of the first point within touchTolerance of pt per Trig.isInsideCircle, or
     * null when none is; for points A, B, C with only B and C in range the result is 1.
     */
    public static Integer findVertexIndex(PointD pt, List<PointD> shapePoints, double touchTolerance) {
        int index = 0;
        for (PointD point : shapePoints) {
            if (Trig.Companion.isInsideCircle(pt, point, touchTolerance)) return index;
            index++;
        }
        return null;
    }
}
