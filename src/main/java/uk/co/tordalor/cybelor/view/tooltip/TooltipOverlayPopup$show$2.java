/*
 * Touch interceptor for the tooltip popup window. Each event is sorted by where it lands: the
 * anchor cutout, the tooltip, or somewhere outside both and the hide button. On a tap it dismisses
 * the popup if the flag for that region is set, and it forwards events in the cutout to the
 * activity. It always returns false, so the popup's own views still receive every event.
 */
package uk.co.tordalor.cybelor.view.tooltip;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

public final class TooltipOverlayPopup$show$2 implements View.OnTouchListener {
    public final Activity activity;
    public final TooltipOverlayPopup popup;
    public final TooltipOverlayView overlayView;
    /**
     * Position of the last ACTION_DOWN, kept between calls so ACTION_UP can measure how far the
     * finger moved.
     */
    public float downX;
    public float downY;

    public TooltipOverlayPopup$show$2(TooltipOverlayView tooltipOverlayView, TooltipOverlayPopup tooltipOverlayPopup, FragmentActivity activity) {
        this.overlayView = tooltipOverlayView;
        this.popup = tooltipOverlayPopup;
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (motionEvent == null) {
            return false;
        }
        float x = motionEvent.getX();
        float y = motionEvent.getY();
        boolean isInsideMask = this.overlayView.isInsideMask(x, y);
        boolean isOnTooltip = this.overlayView.isOnTooltip(motionEvent.getX(), motionEvent.getY());
        boolean isOutsideTooltipAndButton = this.overlayView.isOutsideTooltipAndButton(motionEvent.getX(), motionEvent.getY());
        // Action 0 is ACTION_DOWN; the 1 checked below is ACTION_UP.
        if (motionEvent.getAction() == 0) {
            this.downX = motionEvent.getX();
            this.downY = motionEvent.getY();
        }
        // Only a tap (small movement between down and up) dismisses the popup
        if (motionEvent.getAction() == 1) {
            // Example: down at (100, 200) and up at (120, 225) moves 20 and 25 px, both under 30,
            // so it counts as a tap; a 40 px drag does not.
            if (Math.abs(motionEvent.getX() - this.downX) < 30.0f && Math.abs(motionEvent.getY() - this.downY) < 30.0f) {
                if ((isInsideMask && this.popup.dismissOnOverlayTap) || ((isOnTooltip && this.popup.dismissOnTooltipTap) || (isOutsideTooltipAndButton && this.popup.dismissOnOutsideTap))) {
                    this.popup.dismiss();
                }
            }
        }
        if (isInsideMask && this.popup.passTouchThrough) {
            // Forwarding lets the activity's views under the cutout receive the same event, so the
            // highlighted anchor stays usable.
            this.activity.dispatchTouchEvent(motionEvent);
        }
        return false;
    }
}
