package uk.co.tordalor.cybelor.databinding;

import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import w2.a_2;

/**
 * Holds the tooltip root and its text. The constructor stores both unchecked.
 */
public final class TooltipViewBinding implements a_2 {
    public final ConstraintLayout rootView;

    public final TextView tooltipText;

    public TooltipViewBinding(ConstraintLayout rootView,
            TextView tooltipText) {
        this.rootView = rootView;
        this.tooltipText = tooltipText;
    }
}
