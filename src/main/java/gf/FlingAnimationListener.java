/*
 * Pans the map frame by frame while a fling animation runs. Each update turns the animator's play
 * time into seconds and derives a velocity that falls linearly under friction from its starting
 * value. It then pans by the distance covered since the previous frame, scaled per axis. The
 * previous frame's time is kept in a FloatHolder supplied by the creator, so that holder's
 * starting value is the time the first frame is measured from. The holder only moves forward after
 * a frame whose distances are numbers.
 */
package gf;

import android.animation.ValueAnimator;

import cd.ParamChecks;

import app.util.FloatHolder;

import uk.co.tordalor.cybelor.ui.garden.map.CybeLorView;
import uk.co.tordalor.cybelor.ui.garden.map.CybeLorView$mGestureListener$1;
import uk.co.tordalor.cybelor.ui.garden.map.RealSelector;
import uk.co.tordalor.cybelor.ui.garden.map.Selector;
import uk.co.tordalor.cybelor.utils.ui.Selection;

public final class FlingAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    public final float $frictionX;
    public final float $frictionY;
    public final float $initialVelocityX;
    public final float $initialVelocityY;
    /**
     * Seconds of play time at the last frame that produced usable distances; it is shared with the
     * creator and advanced here.
     */
    public final FloatHolder $lastState;
    public final CybeLorView $mapView;
    /**
     * Per-axis factors applied after the distance is clamped at zero, so only they set the sign
     * and units of each pan step.
     */
    public final float $scaleX;
    public final float $scaleY;

    public FlingAnimationListener(FloatHolder lastState, float initialVelocityX, float frictionX, float initialVelocityY, float frictionY, float scaleX, float scaleY, CybeLorView mapView) {
        this.$lastState = lastState;
        this.$initialVelocityX = initialVelocityX;
        this.$frictionX = frictionX;
        this.$initialVelocityY = initialVelocityY;
        this.$frictionY = frictionY;
        this.$scaleX = scaleX;
        this.$scaleY = scaleY;
        this.$mapView = mapView;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        int idleState = CybeLorView$mGestureListener$1.idleState;
        FloatHolder lastState = this.$lastState;
        ParamChecks.checkParameterNotNull(lastState, "$previousTimeElapsed");
        CybeLorView mapView = this.$mapView;
        ParamChecks.checkParameterNotNull(mapView, "this$0");
        ParamChecks.checkParameterNotNull(valueAnimator, "animation");
        // Play time is total milliseconds since the animation started; dividing by 1000 gives
        // seconds, so velocity is per second and friction per second squared.
        float currentPlayTime = ((float) valueAnimator.getCurrentPlayTime()) / 1000.0f;
        float elapsed = currentPlayTime - lastState.value;
        float frictionX = this.$frictionX;
        // Velocity falls with total play time and is held at zero once friction would reverse it;
        // starting at 1000 with friction 2000, it reaches zero at 0.5 s.
        float velocityX = Math.max(0.0f, this.$initialVelocityX - (frictionX * currentPlayTime));
        float frictionY = this.$frictionY;
        float velocityY = Math.max(0.0f, this.$initialVelocityY - (frictionY * currentPlayTime));
        // Distance over this frame's interval: with velocity 500 at 0.25 s and the previous frame
        // at 0.2 s, 500*0.05 − 2000*0.05*0.05/2 = 25 − 2.5 = 22.5, then times the scale; once
        // velocity is zero the negative result is clamped to 0.
        float distanceX = Math.max(0.0f, (velocityX * elapsed) - (((frictionX * elapsed) * elapsed) / ((float) 2))) * this.$scaleX;
        float distanceY = Math.max(0.0f, (velocityY * elapsed) - (((frictionY * elapsed) * elapsed) / ((float) 2))) * this.$scaleY;
        // A NaN on either axis skips the frame and leaves the stored time alone, so the next
        // frame's interval also covers the skipped one.
        if (!Float.isNaN(distanceX) && !Float.isNaN(distanceY)) {
            Selector selector = mapView.getSelector();
            if (selector != null) {
                // The selector is taken to be a RealSelector so that its selection and panBy can
                // be reached.
                RealSelector realSelector = (RealSelector) selector;
                Selection selection = realSelector.selection;
                // The fling only pans while no shape is being edited
                boolean editing = selection instanceof Selection.Move || selection instanceof Selection.PointEdit
                        || selection instanceof Selection.Rotate || selection instanceof Selection.Stretch;
                boolean browsing = selection instanceof Selection.AddInto || selection instanceof Selection.None
                        || selection instanceof Selection.Resize || selection instanceof Selection.Selected;
                if (!editing && browsing) {
                    realSelector.panBy(distanceX, distanceY);
                }
            }
            // Recorded even when there is no selector or the selection blocks panning, so blocked
            // frames are never made up later.
            lastState.value = currentPlayTime;
        }
    }
}
