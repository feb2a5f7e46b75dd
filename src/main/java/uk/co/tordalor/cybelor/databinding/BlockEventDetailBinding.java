/*
 * An immutable holder for an event detail block: the constructor assigns five non-null references
 * once, with no lookup or checks of its own, and getRoot hands back the ConstraintLayout root for
 * the ViewBinding contract.
 */
package uk.co.tordalor.cybelor.databinding;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Holds the parent label and the date, description and parent texts of the event detail block.
 */
public final class BlockEventDetailBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final TextView labelParent;

    @NonNull
    public final TextView textViewDate;

    @NonNull
    public final TextView textViewDescription;

    @NonNull
    public final TextView textViewParent;

    /**
     * All four child parameters are TextView, so an argument swapped with another still compiles;
     * only the order of the arguments decides which field gets which view.
     */
    public BlockEventDetailBinding(@NonNull ConstraintLayout rootView, @NonNull TextView labelParent,
            @NonNull TextView textViewDate, @NonNull TextView textViewDescription,
            @NonNull TextView textViewParent) {
        this.rootView = rootView;
        this.labelParent = labelParent;
        this.textViewDate = textViewDate;
        this.textViewDescription = textViewDescription;
        this.textViewParent = textViewParent;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
