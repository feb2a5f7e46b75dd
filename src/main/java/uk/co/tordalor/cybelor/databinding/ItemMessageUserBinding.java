package uk.co.tordalor.cybelor.databinding;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import binding.LayoutBinding;

/**
 * Plain holder of a user message row's root and text; unlike the assistant row, it has no progress
 * bar.
 */
public final class ItemMessageUserBinding implements LayoutBinding {

    @NonNull public final ConstraintLayout rootView;

    @NonNull public final TextView messageText;

    public ItemMessageUserBinding(@NonNull ConstraintLayout rootView, @NonNull TextView messageText) {
        this.rootView = rootView;
        this.messageText = messageText;
    }

}
