/*
 * Listener for the fade-out that comes before switching a RealShapeView to a different shape. When
 * the fade ends it detaches itself, leaves the view transparent and not shown, then calls show
 * with the new shape and animation turned on.
 */
package uk.co.tordalor.cybelor.ui.garden.map;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import uk.co.tordalor.cybelor.model.Shape;

public final class RealShapeView$swap$1 extends AnimatorListenerAdapter {
    public final RealShapeView view;
    public final Shape shape;

    public RealShapeView$swap$1(RealShapeView view, Shape shape) {
        super();
        this.view = view;
        this.shape = shape;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        // The view's animator keeps its listener for later animations, so clearing it stops this
        // swap listener from running again. Alpha 0 keeps the view transparent until show fades it
        // in.
        this.view.animate().setListener(null).alpha(0.0f);
        this.view.setVisibility(4);
        this.view.show(this.shape, true);
    }
}
