/*
 * Builds a new draft Shape around a centre point for a given shape type, starting from fixed
 * template points. Area templates are rotated by the parent's orientation. The points are then
 * copied into a list and snapped first towards the parent's outline and then towards each
 * non-deleted sub shape of the parent through ShapeEditConstrainer. The shape then gets a random
 * uid and the current time from TimeSource. Photo points and buildings throw NotImplementedError.
 */
package uk.co.tordalor.cybelor.model;

import kotlin.NotImplementedError;
import kotlin.jvm.internal.Intrinsics;

import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import kotlin.NoWhenBranchMatchedException;

import uk.co.tordalor.cybelor.data.DataUtil;
import uk.co.tordalor.cybelor.type.AreaRectD;
import uk.co.tordalor.cybelor.type.PointD;
import uk.co.tordalor.cybelor.type.VectorD;
import uk.co.tordalor.cybelor.ui.garden.map.ShapeEditConstrainer;
import uk.co.tordalor.cybelor.ui.garden.map.ShapeEditConstrainerKt;
import uk.co.tordalor.cybelor.utils.log.Logger;
import uk.co.tordalor.cybelor.utils.time.TimeSource;
import uk.co.tordalor.cybelor.utils.time.TrueTime;

/**
 * factory to create shapes in a standard form depending on the shape type,
 * snapped to the parent shape and its sub shapes
 */
public final class ShapeFactory {

    private final Logger logger;
    private final ShapeEditConstrainer shapeEditConstrainer;
    private final TimeSource timeSource;
    public ShapeFactory(TimeSource timeSource, Logger logger) {
        Intrinsics.checkNotNullParameter(timeSource, "timeSource");
        this.timeSource = timeSource;
        this.logger = logger;
        this.shapeEditConstrainer = new ShapeEditConstrainer(logger);
    }

    /**
     * shapeType must be non-null, since switching on a null enum throws NullPointerException.
     * parentShape may be null, in which case no rotation or snapping happens.
     */
    public final Shape createShape(String parentUid, String gardenUid, ShapeType shapeType, PointD centre, Shape parentShape) {
        // Rotation of the parent shape, zero without a parent or its points
        List<PointD> parentPoints = parentShape != null ? parentShape.getPoints() : null;
        // Orientation reported by AreaRectD for the parent's points with a zero VectorD; only area
        // corners use it.
        Double parentAngle = parentPoints != null ? new AreaRectD(parentPoints, new VectorD()).minAreaRect.orientation : null;
        double angle = parentAngle != null ? parentAngle : 0.0;

        List<PointD> points;

        switch (shapeType) {
            case photoPoint:
                throw new NotImplementedError();
            case boundary:
                // Boundary templates are an axis-aligned 20 by 20 square that ignores the parent
                // angle, so centre (5, 5) gives corners (-5, -5), (15, -5), (15, 15) and (-5, 15).
                double boundsHalfWidth = 10;
                points = CollectionsKt.listOf(
                    new PointD(centre.x - boundsHalfWidth, centre.y - boundsHalfWidth),
                    new PointD(centre.x + boundsHalfWidth, centre.y - boundsHalfWidth),
                    new PointD(centre.x + boundsHalfWidth, centre.y + boundsHalfWidth),
                    new PointD(centre.x - boundsHalfWidth, centre.y + boundsHalfWidth)
                );
                break;
            case area:
                double areaHalfWidth = 10;
                List<PointD> areaCorners = CollectionsKt.listOf(
                    new PointD(centre.x - areaHalfWidth, centre.y - areaHalfWidth),
                    new PointD(centre.x + areaHalfWidth, centre.y - areaHalfWidth),
                    new PointD(centre.x + areaHalfWidth, centre.y + areaHalfWidth),
                    new PointD(centre.x - areaHalfWidth, centre.y + areaHalfWidth)
                );
                points = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(areaCorners, 10));
                // Each corner is also added rotated about centre by -angle. With no parent the
                // the corners stay as they are.
                for (PointD corner : areaCorners) {
                    // points ends up with exactly the four rotated corners, in the same order as
                    // areaCorners.
                    points.add(corner.rotatedAround(centre, -angle));
                }
                break;
            case building:
                throw new NotImplementedError();
            case plant:
                // A plant is two points: the centre and a second point 0.5 to its right along x.
                points = CollectionsKt.listOf(
                    centre,
                    new PointD(centre.x + 0.5, centre.y)
                );
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }

        // editPoints is the list handed to moveVertex, so all snapping works on this copy rather
        // than on points.
        ArrayList<PointD> editPoints = new ArrayList<>(points);

        // snap the new points to the parent shape and then to its sub shapes that are not deleted
        if (parentShape != null) {
            for (int index = 0; index < editPoints.size(); index++) {
                // The parent's outline is snapped with the flag true and sub shapes below with
                // false. A null shift leaves that point where it is.
                VectorD shift = this.shapeEditConstrainer.findClosestPointVector(editPoints.get(index), centre, parentShape.getPoints(), true);
                if (shift != null) {
                    ShapeEditConstrainerKt.moveVertex(index, editPoints, shift);
                }
            }
            // Sub shapes are snapped in list order after the parent, so a later sub shape can move
            // a point that an earlier snap already placed.
            for (Shape subShape : (List<Shape>) parentShape.getShapes()) {
                if (subShape.getStatus() != Status.deleted) {
                    List<PointD> subShapePoints = subShape.getPoints();
                    for (int index = 0; index < editPoints.size(); index++) {
                        VectorD shift = this.shapeEditConstrainer.findClosestPointVector(editPoints.get(index), centre, subShapePoints, false);
                        if (shift != null) {
                            ShapeEditConstrainerKt.moveVertex(index, editPoints, shift);
                        }
                    }
                }
            }
        }

        Date today = timeSource.now();

        String shapeUid = DataUtil.generateRandomString();

        // clientTimestamp and originalTimestamp both take the same now value; datePushed, name and
        // imageUid are null; and the status is draft.
        Shape shape = new Shape(shapeUid, Status.draft, today, null, today, parentUid, gardenUid, null, null, shapeType, editPoints);

        shape.setParentShape(parentShape);

        return shape;
    }

}
