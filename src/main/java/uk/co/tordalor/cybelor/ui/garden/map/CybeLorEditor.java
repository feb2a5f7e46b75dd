/*
 * Edits nested polygon shapes on the map: dragging one vertex, translating, stretching, rotating,
 * and removing or inserting vertices. Each constrained edit first tries the change on a copy of
 * the points and collects correction vectors, scale factors or angles from ShapeEditConstrainer
 * and Trig. Only then is the net result applied to the real points. A shape is checked against its
 * parent, which must keep containing it, and against non-deleted siblings, which must not overlap
 * it. For edits that change its outline, it is also checked against its own non-deleted
 * sub-shapes. Afterwards the Android Path objects are either transformed with a Matrix or rebuilt
 * from the points, and stretches and rotations also update the caller's marking points and marking
 * path.
 */
package uk.co.tordalor.cybelor.ui.garden.map;

import android.graphics.Matrix;
import android.graphics.Path;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import uk.co.tordalor.cybelor.extension.DoubleKt;
import uk.co.tordalor.cybelor.model.Shape;
import uk.co.tordalor.cybelor.model.Status;
import uk.co.tordalor.cybelor.type.PointD;
import uk.co.tordalor.cybelor.type.PointDKt;
import uk.co.tordalor.cybelor.type.VectorD;
import uk.co.tordalor.cybelor.utils.math.Trig;
import uk.co.tordalor.cybelor.utils.model.ShapeUtilKt;
import uk.co.tordalor.cybelor.utils.ui.Selection;

/**
 * Every edit mutates the given Shape, its point list and its path in place rather than returning
 * new objects; only constrainVector reports the translation it actually applied.
 */
public final class CybeLorEditor implements Editor {

    /**
     * Supplies the per-point correction vectors used by moveShape and constrainVector; the stretch
     * and rotation checks call ShapeEditConstrainer's static helpers instead.
     */
    public final ShapeEditConstrainer constrainer;

    public CybeLorEditor() {
        constrainer = new ShapeEditConstrainer(null);
    }

    /**
     * Points and paths are moved separately, so the caller must build pathMatrix for the same
     * offset or the drawn path drifts away from the points. The same matrix is reused at every
     * level of the recursion, so every path in the tree gets the identical transform.
     */
    public static void translateShape(Shape shape, VectorD offset, Matrix pathMatrix) {
        for (PointD point : shape.getPoints()) {
            point.translate(offset);
        }

        //Translate all shape paths
        Path shapePath = shape.getPath();
        // A shape without a built path only has its points moved.
        if (shapePath != null) {
            shapePath.transform(pathMatrix);
        }

        for (Shape s : shape.getShapes()) {
            translateShape(s, offset, pathMatrix);
        }
    }

    /**
     * Takes the angle in radians, as rotateShape passes it, while pathMatrix must carry the same
     * rotation in path coordinates; rotateShape builds it around centre minus the path offset.
     */
    public static void rotateShapeTree(Shape shape, PointD centre, double angle, Matrix pathMatrix) {
        for (PointD point : shape.getPoints()) {
            point.rotateAround(centre, angle);
        }

        //Transform all shape paths
        Path shapePath = shape.getPath();
        if (shapePath != null) {
            shapePath.transform(pathMatrix);
        }

        for (Shape s : shape.getShapes()) {
            rotateShapeTree(s, centre, angle, pathMatrix);
        }
    }

    /**
     * The drag is tried on tempPoints, and corrected accumulates every adjustment made to that
     * copy. A limit is added and moves only the dragged vertex; a push-back from another shape's
     * vertex is subtracted and moves the whole copy. The copy's dragged vertex therefore always
     * sits at original plus translation plus corrected, which is what is finally applied to the
     * real point.
     */
    @Override
    public void moveShape(final @NotNull Shape shape, int pointIndex, @NotNull PointD pathOffset, final VectorD translation) {
        //Test the move on a copy of the points
        ArrayList<PointD> tempPoints = PointDKt.copyPoints(shape.getPoints());
        tempPoints.get(pointIndex).translate(translation);
        VectorD corrected = new VectorD();
        Shape parent = shape.getParentShape();

        if (parent != null) {
            //Keep the moved point inside the parent
            VectorD limit = constrainer.constrainPoint(tempPoints.get(pointIndex), parent.getPoints(), true);
            if (limit != null) {
                corrected = corrected.plus(limit);
                tempPoints.get(pointIndex).translate(limit);
            }

            for (PointD p : parent.getPoints()) {
                // A parent vertex caught by the shape yields a push-back; every copied point moves
                // by its negation and corrected is reduced by the same amount, keeping the two in
                // step.
                VectorD pushBack = constrainer.constrainPoint(p, shape.getPoints(), false);
                if (pushBack != null) {
                    corrected = corrected.minus(pushBack);
                    for (PointD t : tempPoints) {
                        t.translate(pushBack.negated());
                    }
                }
            }

            //Check siblings
            for (Shape sibling : parent.getShapes()) {
                // Siblings are matched by uid rather than by reference, so Objects.equals also
                // treats two null uids as the same shape; deleted siblings are ignored.
                if (!Objects.equals(sibling.getUid(), shape.getUid()) && (sibling.getStatus() != Status.deleted)) {
                    VectorD siblingLimit = constrainer.constrainPoint(tempPoints.get(pointIndex), sibling.getPoints(), false);
                    if (siblingLimit != null) {
                        corrected = corrected.plus(siblingLimit);
                        tempPoints.get(pointIndex).translate(siblingLimit);
                    }

                    for (PointD p : sibling.getPoints()) {
                        VectorD pushBack = constrainer.constrainPoint(p, shape.getPoints(), false);
                        if (pushBack != null) {
                            corrected = corrected.minus(pushBack);
                            for (PointD t : tempPoints) {
                                t.translate(pushBack.negated());
                            }
                        }
                    }
                }
            }
        }

        //Check sub-shapes
        for (Shape s : shape.getShapes()) {
            // Deleted sub-shapes no longer constrain the outline.
            if (s.getStatus() != Status.deleted) {
                VectorD limit = constrainer.constrainPoint(tempPoints.get(pointIndex), s.getPoints(), false);
                if (limit != null) {
                    corrected = corrected.plus(limit);
                    tempPoints.get(pointIndex).translate(limit);
                }

                for (PointD p : s.getPoints()) {
                    // True here because sub-shape vertices must stay inside this shape after the
                    // drag.
                    VectorD pushBack = constrainer.constrainPoint(p, shape.getPoints(), true);
                    if (pushBack != null) {
                        corrected = corrected.minus(pushBack);
                        for (PointD t : tempPoints) {
                            t.translate(pushBack.negated());
                        }
                    }
                }
            }
        }

        //Stop the moved point from crossing the shape's own edges
        VectorD selfCorrection = null;
        int size = tempPoints.size();
        // Below five points, a non-negative signed area is treated as invalid and cancels the
        // drag: selfCorrection becomes minus translation, so the final sum keeps only corrected.
        // Otherwise, including small outlines with negative area, the edge scan runs.
        if (size < 5 && Trig.Companion.polygonArea(tempPoints) >= 0.0) {
            selfCorrection = translation.negated();
        } else {
            // Scans the edges that do not touch the moved vertex. With size 6 and pointIndex 2, j
            // runs 2 to 4. Edges (3,4), (4,5) and (5,0) are tested against the segment to the
            // previous vertex 1, and edges (4,5), (5,0) and (0,1) against the segment to the next
            // vertex 3. With size 4 only j = pointIndex runs; with size 3 no iteration runs.
            for (int j = pointIndex; j < size + pointIndex - 3; j++) {
                PointD moved = tempPoints.get(pointIndex);
                // The double modulo wraps indices in both directions, so pointIndex - 1 at index 0
                // becomes size - 1 instead of a negative index.
                PointD crossing = Trig.Companion.lineIntersection(
                    tempPoints.get(((j + 1) % size + size) % size),
                    tempPoints.get(((j + 2) % size + size) % size),
                    moved,
                    tempPoints.get(((pointIndex - 1) % size + size) % size),
                    true
                );
                if (crossing != null) {
                    // The vertex is snapped to the foot of the perpendicular on the crossed edge,
                    // or to the crossing point when no foot is returned; the first crossing found
                    // ends the scan.
                    PointD projected = Trig.Companion.perpendicularFoot(
                        tempPoints.get(((j + 1) % size + size) % size),
                        tempPoints.get(((j + 2) % size + size) % size),
                        moved
                    );
                    PointD offset = (projected != null ? projected : crossing).minus(moved);
                    selfCorrection = new VectorD(offset.x, offset.y);
                    break;
                }

                crossing = Trig.Companion.lineIntersection(
                    tempPoints.get(((j + 2) % size + size) % size),
                    tempPoints.get(((j + 3) % size + size) % size),
                    moved,
                    tempPoints.get(((pointIndex + 1) % size + size) % size),
                    true
                );
                // Same snap for the segment from the moved vertex to its next neighbour.
                if (crossing != null) {
                    PointD projected = Trig.Companion.perpendicularFoot(
                        tempPoints.get(((j + 2) % size + size) % size),
                        tempPoints.get(((j + 3) % size + size) % size),
                        moved
                    );
                    PointD offset = (projected != null ? projected : crossing).minus(moved);
                    selfCorrection = new VectorD(offset.x, offset.y);
                    break;
                }
            }
        }

        // Example: translation (10,0), corrected (-3,0) and selfCorrection (-2,1) move the real
        // vertex by (5,1).
        VectorD finalTranslation = translation.plus(selfCorrection != null ? corrected.plus(selfCorrection) : corrected);
        shape.getPoints().get(pointIndex).translate(finalTranslation);
        // The path is regenerated from the points because a single-vertex move cannot be expressed
        // as one Matrix.
        ShapePathFactory.createShapePath(shape, pathOffset, shape.getPath());
    }

    /**
     * Picks the reference points and angle for the drag type and delegates to stretchEdge; any
     * other StretchType leaves everything unchanged.
     */
    @Override
    public void stretchShape(
        final @NotNull Shape shape,
        final @NotNull List<PointD> marPoints,
        final @NotNull PointD pathOffset,
        final int pointIndex,
        final VectorD translation,
        final Selection.StretchType type,
        final @NotNull Path marPath
    ) {
        switch (type) {
            case edge: {
                //Get 2 points on respective lines and the angle
                PointD point = marPoints.get(pointIndex);
                int size = marPoints.size();
                int marPointIndex = ((pointIndex - 1) % size + size) % size;
                PointD marPoint = marPoints.get(marPointIndex);
                double angle = marPoint.angleTo(point);
                VectorD rotate = Trig.Companion.rotateVector(translation, angle);
                stretchEdge(shape, marPoints, pathOffset, angle, marPoint, point, rotate, marPath);
                break;
            }

            case corner: {
                // Corner drag rotates the drag by the angle at the dragged point but projects
                // along the edge from two points back to the previous point. With pointIndex 0 of
                // four points, prev is 3, next is 1 and last is 2.
                PointD point = marPoints.get(pointIndex);
                int size = marPoints.size();
                int marPointIndex = ((pointIndex - 1) % size + size) % size;
                PointD prevPoint = marPoints.get(marPointIndex);
                marPointIndex = ((pointIndex + 1) % size + size) % size;
                PointD nextPoint = marPoints.get(marPointIndex);
                marPointIndex = ((pointIndex - 2) % size + size) % size;
                PointD lastPoint = marPoints.get(marPointIndex);

                double angle = Trig.Companion.angleBetween(prevPoint, point, nextPoint); //in radians

                double lastAngle = lastPoint.angleTo(prevPoint);
                VectorD rotate = Trig.Companion.rotateVector(translation, angle);

                stretchEdge(shape, marPoints, pathOffset, lastAngle, lastPoint, point, rotate, marPath);
                break;
            }

            default:
                break;
        }
    }

    /**
     * The constrained angle is applied to the shape tree, to the caller's marPoints list and to
     * marPath, so all three stay aligned.
     */
    @Override
    public void rotateShape(
        final @NotNull Shape shape,
        final @NotNull PointD centre,
        @NotNull PointD pathOffset,
        final double angle,
        final @NotNull List<PointD> marPoints,
        final @NotNull Path marPath
    ) {
        double angleConstrained = constrainRotation(shape, angle, centre);
        Matrix matrix = new Matrix();
        // Matrix.postRotate takes degrees while the points use radians, so an angle of π/4 becomes
        // 45. The pivot has pathOffset subtracted because the paths are in coordinates offset from
        // the points.
        matrix.postRotate((float)(180 * angleConstrained / Math.PI), (float) (centre.x - pathOffset.x), (float)(centre.y - pathOffset.y));

        //Rotate shape including sub-shapes and paths
        rotateShapeTree(shape, centre, angleConstrained, matrix);

        //The list of marking points are passed to be updated by this solution
        for (PointD point : marPoints) {
            point.rotateAround(centre, angleConstrained);
        }

        marPath.transform(matrix);
    }

    /**
     * Translate a shape, correcting for any collisions
     */
    @Override
    public @NotNull VectorD constrainVector(final @NotNull Shape shape, VectorD translation) {
        // Only shapes with a parent are constrained; a top-level shape moves by the full
        // translation. Sub-shapes are not checked because translateShape carries them along,
        // leaving their relative position unchanged.
        Shape parent = shape.getParentShape();

        if (parent != null) {
            //Test the move on a copy of the points
            ArrayList<PointD> tempPoints = PointDKt.copyPoints(shape.getPoints());
            // The whole copy moves here, unlike moveShape, which moves a single vertex.
            for (PointD p : tempPoints) {
                p.translate(translation);
            }

            VectorD corrected = new VectorD();

            //Check vs parent
            for (PointD p : tempPoints) {
                // Each limit is applied to the entire copy, so later points are tested at their
                // corrected positions.
                VectorD limit = constrainer.constrainPoint(p, parent.getPoints(), true);
                if (limit != null) {
                    corrected = corrected.plus(limit);
                    for (PointD t : tempPoints) {
                        t.translate(limit);
                    }
                }
            }

            // A parent vertex caught inside the moved copy pushes it back; subtracting from
            // corrected keeps corrected equal to the copy's net shift.
            for (PointD p : parent.getPoints()) {
                VectorD pushBack = constrainer.constrainPoint(p, tempPoints, false);
                if (pushBack != null) {
                    corrected = corrected.minus(pushBack);
                    for (PointD t : tempPoints) {
                        t.translate(pushBack.negated());
                    }
                }
            }

            //Check siblings
            for (Shape sibling : parent.getShapes()) {
                if (!Objects.equals(sibling.getUid(), shape.getUid()) && (sibling.getStatus() != Status.deleted)) {
                    for (PointD p : tempPoints) {
                        VectorD limit = constrainer.constrainPoint(p, sibling.getPoints(), false);
                        if (limit != null) {
                            corrected = corrected.plus(limit);
                            for (PointD t : tempPoints) {
                                t.translate(limit);
                            }
                        }
                    }

                    for (PointD p : sibling.getPoints()) {
                        VectorD pushBack = constrainer.constrainPoint(p, tempPoints, false);
                        if (pushBack != null) {
                            corrected = corrected.minus(pushBack);
                            for (PointD t : tempPoints) {
                                t.translate(pushBack.negated());
                            }
                        }
                    }
                }
            }

            // Example: a sibling limit of (-4,0) turns a requested (12,0) into (8,0), and that
            // value is both applied and returned.
            translation = translation.plus(corrected);
        }

        Matrix matrix = new Matrix();
        // The matrix is built from the final translation so that paths and points move by the same
        // amount.
        matrix.postTranslate((float)translation.dx, (float)translation.dy);

        translateShape(shape, translation, matrix);
        return translation;
    }

    /**
     * Removes the vertex at index when the checks pass and returns whether it did. Without that
     * vertex, no remaining point may lie outside the parent and no parent vertex inside the
     * outline. The outline must not overlap any live sibling in either direction, and must still
     * enclose every live sub-shape vertex without any remaining point entering a sub-shape.
     */
    @Override
    public boolean canResize(final @NotNull Shape shape, int index) {
        boolean canMove = false;

        //The point may only be removed if the remaining shape keeps its relations to the other shapes
        check:
        if (shape.getPoints().size() >= 4) {
            ArrayList<PointD> remaining = new ArrayList<>(PointDKt.copyPoints(shape.getPoints()));
            // remove(int) removes by position here, not by value.
            remaining.remove(index);
            Shape parent = shape.getParentShape();

            if (parent != null) {
                for (PointD p : remaining) {
                    // Only an outside result blocks here.
                    if (Trig.Companion.classifyPoint(parent.getPoints(), p) == Trig.PolygonRelation.outside) {
                        break check;
                    }
                }

                for (PointD p : parent.getPoints()) {
                    if (Trig.Companion.classifyPoint(remaining, p) == Trig.PolygonRelation.inside) {
                        break check;
                    }
                }

                //Check siblings
                for (Shape sibling : parent.getShapes()) {
                    if (!Objects.equals(sibling.getUid(), shape.getUid()) && (sibling.getStatus() != Status.deleted)) {
                        for (PointD p : remaining) {
                            if (Trig.Companion.classifyPoint(sibling.getPoints(), p) == Trig.PolygonRelation.inside) {
                                break check;
                            }
                        }

                        for (PointD p : sibling.getPoints()) {
                            if (Trig.Companion.classifyPoint(remaining, p) == Trig.PolygonRelation.inside) {
                                break check;
                            }
                        }
                    }
                }
            }

            //Check sub-shapes
            for (Shape s : shape.getShapes()) {
                if (s.getStatus() != Status.deleted) {
                    for (PointD p : remaining) {
                        if (Trig.Companion.classifyPoint(s.getPoints(), p) == Trig.PolygonRelation.inside) {
                            break check;
                        }
                    }

                    for (PointD p : s.getPoints()) {
                        // This is the one sub-shape test that rejects on outside rather than
                        // inside: sub-shape vertices may not fall outside the reduced outline.
                        if (Trig.Companion.classifyPoint(remaining, p) == Trig.PolygonRelation.outside) {
                            break check;
                        }
                    }
                }
            }

            canMove = true;
        }

        if (canMove) {
            // The real list is changed only after every check on the copy has passed.
            shape.getPoints().remove(index);
        }

        return canMove;
    }

    /**
     * Inserts the point into the segment that starts at vertex segmentIdx, so it lands at
     * segmentIdx + 1: segmentIdx 2 puts it at index 3, and the last index appends it. No collision
     * checks are made.
     */
    @Override
    public void movePoint(final @NotNull Shape shape, final @NotNull PointD point, int segmentIdx) {
        shape.getPoints().add(segmentIdx + 1, point);
    }

    /**
     * Stretch the shape in the marked point direction, scaling the stretch back where it would
     * collide with the parent, siblings or sub-shapes.
     *
     * @param shape The shape being resized
     * @param marPoints List of marking points - altered by this method
     * @param pathOffset The X/Y position of the shapes path on the canvas
     * @param rotationRadian Angle of the stretched edge
     * @param firstPoint First point defining the stretch direction
     * @param secondPoint Second point defining the stretch direction
     * @param translation Vector representing the stretch direction of interest
     * @param marPath Path of the marking points
     */
    public void stretchEdge(
        Shape shape,
        List<PointD> marPoints,
        @NotNull PointD pathOffset,
        double rotationRadian,
        PointD firstPoint,
        PointD secondPoint,
        VectorD translation,
        Path marPath
    ) {
        // Index i of shapeTranslation belongs to shape point i; the loops below rely on that
        // pairing with tempPoints.
        ArrayList<VectorD> shapeTranslation = Trig.Companion.projectPoints(shape.getPoints(), rotationRadian, firstPoint, secondPoint, translation);
        // This is the fraction of the stretch to cancel: 0 keeps all of it and 1 cancels it. Each
        // vector is later multiplied by 1 - scaleFactor, so 0.25 turns (8,0) into (6,0). Every
        // check keeps the largest value seen, so the most restrictive collision wins.
        double scaleFactor = 0;

        //Checking is done on a copy to calculate the scale factor without altering the real location.
        ArrayList<PointD> tempPoints = PointDKt.copyPoints(shape.getPoints());
        PointDKt.translateAll(tempPoints, shapeTranslation);

        Shape parent = shape.getParentShape();

        if (parent != null) {
            List<PointD> parentPoints = parent.getPoints();

            //Check collisions
            int index = 0;
            for (PointD p : tempPoints) {
                // Points that the projection leaves in place are skipped for the parent test;
                // index is advanced inside the condition, hence index - 1 below.
                if (!DoubleKt.approximatelyEquals(shapeTranslation.get(index++).length(), 0.0)) {
                    Number limit = ShapeEditConstrainer.findTranslationLimit(p, shapeTranslation.get(index - 1), parentPoints, true);

                    if (limit != null) {
                        scaleFactor = Math.max(scaleFactor, limit.doubleValue());
                        // After each rise in scaleFactor the copy is repositioned with
                        // moveVertices, so the following checks see the reduced stretch.
                        ShapeEditConstrainer.moveVertices(tempPoints, shapeTranslation, scaleFactor);
                    }
                }
            }

            //Check that this doesn't move a point outside of the parent shape
            for (PointD p : parent.getPoints()) {
                Number limit = ShapeEditConstrainer.checkPointRelation(p, tempPoints, false);

                if (limit != null) {
                    scaleFactor = Math.max(scaleFactor, limit.doubleValue());
                    ShapeEditConstrainer.moveVertices(tempPoints, shapeTranslation, scaleFactor);
                }
            }

            //Check siblings
            for (Shape sibling : parent.getShapes()) {
                if (!Objects.equals(sibling.getUid(), shape.getUid()) && (sibling.getStatus() != Status.deleted)) {
                    //Check collisions
                    int pIndex = 0;
                    for (PointD p : tempPoints) {
                        // Unlike the parent pass, points that do not move are tested here too.
                        Number limit = ShapeEditConstrainer.findTranslationLimit(p, shapeTranslation.get(pIndex++), sibling.getPoints(), false);

                        //Take the largest limit out of all points
                        if (limit != null) {
                            scaleFactor = Math.max(scaleFactor, limit.doubleValue());
                            ShapeEditConstrainer.moveVertices(tempPoints, shapeTranslation, scaleFactor);
                        }
                    }

                    //Check that this doesn't capture points
                    for (PointD p : sibling.getPoints()) {
                        Number limit = ShapeEditConstrainer.checkPointRelation(p, tempPoints, false);

                        if (limit != null) {
                            scaleFactor = Math.max(scaleFactor, limit.doubleValue());
                            ShapeEditConstrainer.moveVertices(tempPoints, shapeTranslation, scaleFactor);
                        }
                    }
                }
            }
        }

        //Check sub-shapes
        for (Shape s : shape.getShapes()) {
            if (s.getStatus() != Status.deleted) {
                //Check collisions
                int pIndex = 0;
                for (PointD p : tempPoints) {
                    Number limit = ShapeEditConstrainer.findTranslationLimit(p, shapeTranslation.get(pIndex++), s.getPoints(), false);

                    if (limit != null) {
                        scaleFactor = Math.max(scaleFactor, limit.doubleValue());
                        ShapeEditConstrainer.moveVertices(tempPoints, shapeTranslation, scaleFactor);
                    }
                }

                //Check that this doesn't capture points
                for (PointD p : s.getPoints()) {
                    // True here because sub-shape vertices must remain inside the stretched
                    // outline.
                    Number limit = ShapeEditConstrainer.checkPointRelation(p, tempPoints, true);

                    if (limit != null) {
                        scaleFactor = Math.max(scaleFactor, limit.doubleValue());
                        ShapeEditConstrainer.moveVertices(tempPoints, shapeTranslation, scaleFactor);
                    }
                }
            }
        }

        //A polygon area above -0.01 cancels the translation
        if (Trig.Companion.polygonArea(tempPoints) > -0.010000000000000002) {
            // Tested on the stretched copy. scaleFactor 1 zeroes every vector, so nothing moves.
            scaleFactor = 1;
        }

        //Modify the translation values with the scale factor
        for (VectorD v : shapeTranslation) {
            // Scaling happens in place on the vectors just before they are applied to the real
            // points.
            v.dx *= (1 - scaleFactor);
            v.dy *= (1 - scaleFactor);
        }

        //Move the current shape by the scaled translation set
        PointDKt.translateAll(shape.getPoints(), shapeTranslation);
        ShapePathFactory.createShapePath(shape, pathOffset, shape.getPath());

        //Apply the same to the marking points
        ArrayList<VectorD> marTranslation = Trig.Companion.projectPoints(marPoints, rotationRadian, firstPoint, secondPoint, translation);
        for (VectorD v : marTranslation) {
            v.dx *= (1 - scaleFactor);
            v.dy *= (1 - scaleFactor);
        }

        //Move the marking points by the scaled translation set
        PointDKt.translateAll(marPoints, marTranslation);
        // The marking path is regenerated from the moved marking points.
        ShapeUtilKt.toPath(shape, marPoints, pathOffset, marPath);
    }

    /**
     * Works on a copy, and limit always equals the net angle the copy has turned: each collision
     * angle is added and rotated by, and each push-back is subtracted and rotated back. Without a
     * parent the request is returned unchanged. Sub-shapes need no check because rotateShapeTree
     * turns them with the shape.
     */
    private double constrainRotation(final @NotNull Shape shape, double rotation, @NotNull PointD centre) {
        Shape parent = shape.getParentShape();

        if (parent != null) {
            double limit = rotation;
            List<PointD> tempPoints = PointDKt.copyPoints(shape.getPoints());

            for (PointD p : tempPoints) {
                p.rotateAround(centre, rotation);
            }

            //Rotation step of pi/8 in the direction of rotation
            double increment = rotation >= 0 ? 0.39269908169872414 : -0.39269908169872414;

            //Check vs parent
            //Check collisions
            for (PointD p : tempPoints) {
                // Collision limits are looked up with -increment and push-backs with +increment,
                // matching whether the result is added to or subtracted from limit.
                Number angle = ShapeEditConstrainer.findRotationLimit(p, centre, parent.getPoints(), -increment, true);

                if (angle != null) {
                    double value = angle.doubleValue();
                    limit += value;
                    for (PointD t : tempPoints) {
                        t.rotateAround(centre, value);
                    }
                }
            }

            //Check that this doesn't move a point outside of the parent shape
            for (PointD p : parent.getPoints()) {
                Number angle = ShapeEditConstrainer.findRotationLimit(p, centre, tempPoints, increment, false);

                if (angle != null) {
                    double value = angle.doubleValue();
                    limit -= value;
                    for (PointD t : tempPoints) {
                        t.rotateAround(centre, -value);
                    }
                }
            }

            //Check siblings
            for (Shape sibling : parent.getShapes()) {
                if (!Objects.equals(sibling.getUid(), shape.getUid()) && (sibling.getStatus() != Status.deleted)) {
                    //Check collisions
                    for (PointD p : tempPoints) {
                        Number angle = ShapeEditConstrainer.findRotationLimit(p, centre, sibling.getPoints(), -increment, false);

                        if (angle != null) {
                            double value = angle.doubleValue();
                            limit += value;
                            for (PointD t : tempPoints) {
                                t.rotateAround(centre, value);
                            }
                        }
                    }

                    //Check that this doesn't capture points
                    for (PointD p : sibling.getPoints()) {
                        Number angle = ShapeEditConstrainer.findRotationLimit(p, centre, tempPoints, increment, false);

                        if (angle != null) {
                            double value = angle.doubleValue();
                            limit -= value;
                            for (PointD t : tempPoints) {
                                t.rotateAround(centre, -value);
                            }
                        }
                    }
                }
            }

            // When the corrections cancel within approximatelyEquals tolerance, the requested
            // rotation itself is returned, so floating-point noise from the trial does not reach
            // the applied angle.
            if (!DoubleKt.approximatelyEquals(limit, rotation)) {
                return limit;
            }
        }

        return rotation;
    }

}
