/*
 * Contract for a view that displays one shape and exposes its binding.
 */
package uk.co.tordalor.cybelor.ui.garden.map;

import uk.co.tordalor.cybelor.databinding.ShapeViewBinding;
import uk.co.tordalor.cybelor.model.Shape;

public interface ShapeView {

    void setShape(Shape shape);

    ShapeViewBinding getBinding();
}
