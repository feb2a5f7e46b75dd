/*
 * Declares the geometry operations used to edit shapes on the map: moving one point, checking
 * whether a point can resize, constraining a drag vector, and moving, rotating and stretching a
 * whole shape. Rotating and stretching also take a Path.
 */
package uk.co.tordalor.cybelor.ui.garden.map;

import android.graphics.Path;

import java.util.List;

import uk.co.tordalor.cybelor.model.Shape;
import uk.co.tordalor.cybelor.type.PointD;
import uk.co.tordalor.cybelor.type.VectorD;
import uk.co.tordalor.cybelor.utils.ui.Selection;

public interface Editor {
   void movePoint(Shape shape, PointD point, int index);

   boolean canResize(Shape shape, int index);

   VectorD constrainVector(Shape shape, VectorD vector);

   void moveShape(Shape shape, int index, PointD point, VectorD offset);

   void rotateShape(Shape shape, PointD centre, PointD point, double size, List<PointD> indexes, Path path);

   void stretchShape(Shape shape, List<PointD> indexes, PointD point, int index, VectorD vector, Selection.StretchType stretchType, Path path);

}
