/*
 * Listener for fadeIn. At the start it sets the view fully transparent and VISIBLE (0), so the
 * view appears without a flash before alpha animates up. When the animation ends, or is cancelled
 * (which also ends it), it runs the optional callback.
 */
package uk.co.tordalor.cybelor.extension;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import kotlin.jvm.functions.Function0;

public final class ViewKt$fadeIn$1 extends AnimatorListenerAdapter {
    public final Function0 onEnd;
    public final View view;

    public ViewKt$fadeIn$1(ConstraintLayout constraintLayout, Function0 zeroArgFunction) {
        this.view = constraintLayout;
        this.onEnd = zeroArgFunction;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        Function0 zeroArgFunction = this.onEnd;
        if (zeroArgFunction != null) {
            zeroArgFunction.invoke();
        }
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        super.onAnimationStart(animator);
        View fadingView = this.view;
        fadingView.setAlpha(0.0f);
        fadingView.setVisibility(0);
    }
}
