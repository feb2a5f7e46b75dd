/*
 * Settings that TooltipOverlayPopup.show copies into the popup and its overlay view. Every dismiss
 * flag and touch pass-through default to true, position to auto and text to empty, so only the
 * anchor is required.
 */
package uk.co.tordalor.cybelor.view.tooltip;

import android.view.View;

public final class TooltipOverlayParams {
    public String text;
    public final View anchorView;
    public boolean dismissOnOutsideTap;
    public boolean dismissOnOverlayTap;
    public boolean dismissOnTooltipTap;
    public boolean passTouchThrough;
    public TooltipPosition position;

    public TooltipOverlayParams(View anchorView) {
        this.anchorView = anchorView;
        this.dismissOnOutsideTap = true;
        this.dismissOnOverlayTap = true;
        this.dismissOnTooltipTap = true;
        this.passTouchThrough = true;
        this.position = TooltipPosition.auto;
        this.text = "";
    }
}
