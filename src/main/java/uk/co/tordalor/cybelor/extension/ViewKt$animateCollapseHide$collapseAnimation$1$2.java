/*
 * Animator listener that sets the held group to GONE (8) when the collapse animation ends, so it
 * stops taking layout space.
 */
package uk.co.tordalor.cybelor.extension;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import androidx.constraintlayout.widget.Group;

public final class ViewKt$animateCollapseHide$collapseAnimation$1$2 extends AnimatorListenerAdapter {
    public final View view;

    public ViewKt$animateCollapseHide$collapseAnimation$1$2(Group group) {
        this.view = group;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        this.view.setVisibility(8);
    }
}
