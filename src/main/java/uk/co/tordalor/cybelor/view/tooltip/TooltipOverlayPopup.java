/*
 * Shows a full-screen PopupWindow that holds a TooltipOverlayView, which dims the activity,
 * highlights an anchor view and places a tooltip beside it. show first copies the params' dismiss
 * and pass-through flags onto the popup instance, where the touch interceptor reads them. It then
 * builds the overlay, shows the window at the screen origin and fades it in. Last, it wires the
 * hide-tips button and the touch handling. dismiss relies on show having run first, because
 * popupWindow is only assigned there.
 */
package uk.co.tordalor.cybelor.view.tooltip;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import androidx.fragment.app.FragmentActivity;


public final class TooltipOverlayPopup {
    public static final int DEFAULT_GRAVITY;
    public boolean dismissOnOutsideTap = true;
    public boolean dismissOnOverlayTap = true;
    public boolean dismissOnTooltipTap = true;
    public boolean passTouchThrough = true;
    /**
     * Assigned in show; dismiss must not be called before show.
     */
    public PopupWindow popupWindow;

    static {
        DEFAULT_GRAVITY = 0;
        new Companion(0);
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(int $constructor_marker) {
            this();
        }
    }

    public static void show(TooltipOverlayPopup popup, TooltipOverlayParams params, final FragmentActivity activity) {
        popup.dismissOnOutsideTap = params.dismissOnOutsideTap;
        popup.dismissOnOverlayTap = params.dismissOnOverlayTap;
        popup.dismissOnTooltipTap = params.dismissOnTooltipTap;
        popup.passTouchThrough = params.passTouchThrough;
        final FrameLayout frameLayout2 = new FrameLayout(activity);
        final TooltipOverlayView overlayView = new TooltipOverlayView(activity);
        overlayView.setText(params.text);
        overlayView.setPosition(params.position);
        final Rect rect = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        // -1 is MATCH_PARENT, so the overlay fills the frame.
        ViewGroup.MarginLayoutParams margins = new ViewGroup.MarginLayoutParams(-1, -1);
        final int[] location = new int[2];
        final View view = params.anchorView;
        if (view != null) {
            view.getLocationOnScreen(location);
        }
        frameLayout2.addView(overlayView, margins);
        // -1 width and height are MATCH_PARENT, so the popup covers the whole window and can catch
        // touches anywhere.
        popup.popupWindow = new PopupWindow(frameLayout2, -1, -1);
        PopupWindow popupWindow = popup.popupWindow;
        // Gravity 0 with offset (0, 0) places the popup at the top-left of the activity's window.
        popupWindow.showAtLocation(activity.getWindow().getDecorView().getRootView(), 0, 0, 0);
        // Starts fully transparent and animates to opaque over 500 ms.
        frameLayout2.setAlpha(0.0f);
        ViewPropertyAnimator animation = frameLayout2.animate();
        animation.alpha(1.0f).setDuration(500L).start();
        PopupWindow popupWindow2 = popup.popupWindow;
        // The window is already showing, so update() is needed for the focus change to take
        // effect.
        popupWindow2.setFocusable(true);
        popupWindow2.update();
        PopupWindow popupWindow3 = popup.popupWindow;
        popupWindow3.getContentView().setFocusableInTouchMode(true);
        // The overlay derives its cutout from this view on each layout pass; with a null anchor no
        // cutout is drawn and nothing counts as inside it.
        overlayView.setAnchorView(view);
        // The null listener means the button skips the toast and only dismisses.
        overlayView.setHandleTapHideTooltips(new TooltipOverlayPopup$show$1$1(null, popup));
        PopupWindow popupWindow4 = popup.popupWindow;
        // The interceptor reads the flags copied at the top of show from this same popup instance.
        popupWindow4.setTouchInterceptor(new TooltipOverlayPopup$show$2(overlayView, popup, activity));
        PopupWindow popupWindow5 = popup.popupWindow;
        popupWindow5.setOnDismissListener(() -> { });
    }

    public final void dismiss() {
        PopupWindow popupWindow = this.popupWindow;
        // The check stops a second dismissal when the popup is already closed, for example after
        // both a tap and the hide button close it.
        if (popupWindow.isShowing()) {
            PopupWindow popupWindow2 = this.popupWindow;
            popupWindow2.dismiss();
        }
    }
}
