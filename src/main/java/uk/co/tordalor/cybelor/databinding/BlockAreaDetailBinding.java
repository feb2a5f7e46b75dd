/*
 * Stores four views of an area detail block, two chip groups and two texts, under a
 * ConstraintLayout root. The constructor only assigns them and getRoot returns the root, so each
 * view must be looked up before this holder is built.
 */
package uk.co.tordalor.cybelor.databinding;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.chip.ChipGroup;

/**
 * Holds the chip groups and texts of the area detail block; the barriers and labels are not kept.
 */
public final class BlockAreaDetailBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ChipGroup chipGroupAspect;

    @NonNull
    public final ChipGroup chipGroupSoilType;

    @NonNull
    public final TextView textViewDescription;

    @NonNull
    public final TextView textViewNote;

    /**
     * Arguments are assigned in parameter order; the two ChipGroup and the two TextView parameters
     * share types, so a swapped pair still compiles and fills the wrong fields.
     */
    public BlockAreaDetailBinding(@NonNull ConstraintLayout rootView, @NonNull ChipGroup chipGroupAspect,
            @NonNull ChipGroup chipGroupSoilType, @NonNull TextView textViewDescription,
            @NonNull TextView textViewNote) {
        this.rootView = rootView;
        this.chipGroupAspect = chipGroupAspect;
        this.chipGroupSoilType = chipGroupSoilType;
        this.textViewDescription = textViewDescription;
        this.textViewNote = textViewNote;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
