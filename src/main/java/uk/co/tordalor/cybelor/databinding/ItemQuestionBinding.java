package uk.co.tordalor.cybelor.databinding;

import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import binding.LayoutBinding;

/**
 * Plain holder of a question row: the root and one button, with no lookup of its own.
 */
public final class ItemQuestionBinding implements LayoutBinding {

    @NonNull public final ConstraintLayout rootView;

    @NonNull public final Button button;

    public ItemQuestionBinding(@NonNull ConstraintLayout rootView, @NonNull Button button) {
        this.rootView = rootView;
        this.button = button;
    }

}
