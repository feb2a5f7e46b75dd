/*
 * Holds a layout's root ConstraintLayout and two buttons; it has no lookup method, so the caller
 * supplies the views already found, and getRoot returns the root passed in.
 */
package uk.co.tordalor.cybelor.databinding;

import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

public final class ImageFragmentBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final Button firstButton;
    @NonNull
    public final Button secondButton;

    public ImageFragmentBinding(@NonNull ConstraintLayout rootView, @NonNull Button firstButton,
                                @NonNull Button secondButton) {
        this.rootView = rootView;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
