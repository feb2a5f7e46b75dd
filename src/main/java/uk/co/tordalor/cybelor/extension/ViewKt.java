package uk.co.tordalor.cybelor.extension;

import android.animation.ObjectAnimator;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import kotlin.jvm.functions.Function0;

public abstract class ViewKt {

    public static final boolean containsPoint(View view, float x, float y) {
        // Strict comparisons, so points exactly on an edge count as outside; coordinates are in
        // parent space.
        return x > view.getLeft() && x < view.getRight() && y > view.getTop() && y < view.getBottom();
    }

    /**
     * Fades the view in from fully transparent over 300 ms; the view is made visible as the fade
     * starts. onEnd, if given, runs when the fade ends.
     */
    public static final void fadeIn(ConstraintLayout view, Function0 onEnd) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, View.ALPHA, 0.0f, 1.0f);
        animator.setDuration(300L);
        animator.addListener(new ViewKt$fadeIn$1(view, onEnd));
        animator.start();
    }
}
