/*
 * An immutable holder for a garden detail block: the constructor assigns the root, two chip groups
 * and two texts once, with no lookup or checks of its own, and getRoot returns the
 * ConstraintLayout root.
 */
package uk.co.tordalor.cybelor.databinding;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.chip.ChipGroup;

/**
 * Holds the chip groups, creation date and description of the garden detail block.
 */
public final class BlockGardenDetailBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ChipGroup chipGroupAccess;

    @NonNull
    public final ChipGroup chipGroupSetting;

    @NonNull
    public final TextView textViewDateCreated;

    @NonNull
    public final TextView textViewDescription;

    /**
     * The two ChipGroup and the two TextView parameters can each be swapped without a compile
     * error, so argument order alone decides which field gets which view.
     */
    public BlockGardenDetailBinding(@NonNull ConstraintLayout rootView, @NonNull ChipGroup chipGroupAccess,
            @NonNull ChipGroup chipGroupSetting, @NonNull TextView textViewDateCreated,
            @NonNull TextView textViewDescription) {
        this.rootView = rootView;
        this.chipGroupAccess = chipGroupAccess;
        this.chipGroupSetting = chipGroupSetting;
        this.textViewDateCreated = textViewDateCreated;
        this.textViewDescription = textViewDescription;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
