package uk.co.tordalor.cybelor.databinding;

import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import uk.co.tordalor.cybelor.view.tooltip.TooltipView;

/**
 * Plain holder for the tooltip overlay: the hide-tips button, the four guidelines that mark the
 * anchor's edges and the tooltip placed beside them.
 */
public final class TooltipOverlayViewBinding implements ViewBinding {

    @NonNull public final ConstraintLayout rootView;

    @NonNull public final Button buttonHideTips;

    @NonNull public final Guideline guidelineAnchorHorizontalBottom;

    @NonNull public final Guideline guidelineAnchorHorizontalTop;

    @NonNull public final Guideline guidelineAnchorVerticalLeft;

    @NonNull public final Guideline guidelineAnchorVerticalRight;

    @NonNull public final TooltipView viewTooltip;

    public TooltipOverlayViewBinding(@NonNull ConstraintLayout rootView, @NonNull Button buttonHideTips,
            @NonNull Guideline guidelineAnchorHorizontalBottom, @NonNull Guideline guidelineAnchorHorizontalTop,
            @NonNull Guideline guidelineAnchorVerticalLeft, @NonNull Guideline guidelineAnchorVerticalRight,
            @NonNull TooltipView viewTooltip) {
        this.rootView = rootView;
        this.buttonHideTips = buttonHideTips;
        this.guidelineAnchorHorizontalBottom = guidelineAnchorHorizontalBottom;
        this.guidelineAnchorHorizontalTop = guidelineAnchorHorizontalTop;
        this.guidelineAnchorVerticalLeft = guidelineAnchorVerticalLeft;
        this.guidelineAnchorVerticalRight = guidelineAnchorVerticalRight;
        this.viewTooltip = viewTooltip;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
