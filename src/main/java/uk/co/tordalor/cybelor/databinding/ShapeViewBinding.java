package uk.co.tordalor.cybelor.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Holds the selected-shape panel: its two buttons, thumbnail and title. primaryButton is the panel
 * itself (a tap opens the shape) and secondaryButton is the clear-selection button.
 */
public final class ShapeViewBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ImageButton buttonClearSelection;

    @NonNull
    public final ImageButton buttonMinimise;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final TextView textViewTitle;

    @NonNull
    public final View primaryButton;

    @NonNull
    public final ImageButton secondaryButton;

    public ShapeViewBinding(@NonNull ConstraintLayout rootView, @NonNull ImageButton buttonClearSelection,
            @NonNull ImageButton buttonMinimise, @NonNull ImageView imageView,
            @NonNull TextView textViewTitle) {
        this.rootView = rootView;
        this.buttonClearSelection = buttonClearSelection;
        this.buttonMinimise = buttonMinimise;
        this.imageView = imageView;
        this.textViewTitle = textViewTitle;
        this.primaryButton = rootView;
        this.secondaryButton = buttonClearSelection;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
