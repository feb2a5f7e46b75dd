/*
 * Listener for the fade-in; it adds nothing beyond the base class's end callback.
 */
package uk.co.tordalor.cybelor.ui.garden.map;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class RealShapeView$show$1 extends AnimatorListenerAdapter {
    @Override
    public final void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
    }
}
