/*
 * Animation listener for a fade-out: when the fade ends, it sets the held RealShapeView's
 * visibility, clears its title text and puts a fixed image resource in its image view, so no
 * earlier shape's content stays on the view.
 */
package uk.co.tordalor.cybelor.ui.garden.map;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class RealShapeView$hide$1 extends AnimatorListenerAdapter {
    public final RealShapeView view;

    public RealShapeView$hide$1(RealShapeView view) {
        super();
        this.view = view;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        this.view.setVisibility(4);
        // Clearing happens here rather than when the fade starts, so the old title and image stay
        // visible while the view fades out.
        this.view.getBinding().textViewTitle.setText(null);
        this.view.getBinding().imageView.setImageResource(17170445);
    }
}
