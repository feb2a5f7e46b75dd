/*
 * Holds a tooltip's ConstraintLayout root and its one TextView, both fixed by the constructor; no
 * lookup method exists here, so the caller supplies both views.
 */
package uk.co.tordalor.cybelor.databinding;

import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

public final class TooltipViewBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    public final TextView tooltipText;

    public TooltipViewBinding(ConstraintLayout rootView,
            TextView tooltipText) {
        this.rootView = rootView;
        this.tooltipText = tooltipText;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
