package uk.co.tordalor.cybelor.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

/**
 * block is another binding held whole, so its views are reached through it rather than from this
 * class.
 */
public final class CybeLorFragmentBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final BlockCybeLorBinding block;
    @NonNull
    public final ConstraintLayout contentLayout;

    public CybeLorFragmentBinding(@NonNull ConstraintLayout rootView, @NonNull BlockCybeLorBinding block,
                                    @NonNull ConstraintLayout contentLayout) {
        this.rootView = rootView;
        this.block = block;
        this.contentLayout = contentLayout;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
