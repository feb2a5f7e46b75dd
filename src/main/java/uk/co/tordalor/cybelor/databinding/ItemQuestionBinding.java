/*
 * Holds a root ConstraintLayout with one Button; the caller supplies both views, and getRoot
 * returns the root it was given.
 */
package uk.co.tordalor.cybelor.databinding;

import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

public final class ItemQuestionBinding implements ViewBinding {

    @NonNull public final ConstraintLayout rootView;

    @NonNull public final Button button;

    public ItemQuestionBinding(@NonNull ConstraintLayout rootView, @NonNull Button button) {
        this.rootView = rootView;
        this.button = button;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
