/*
 * Holds a start screen's root, its start button and an inner container, each set once by the
 * constructor.
 */
package uk.co.tordalor.cybelor.databinding;

import android.widget.Button;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class StartFragmentBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    public final ConstraintLayout container;

    public final Button startButton;

    /**
     * The button comes before the container here, the reverse of the field order.
     */
    public StartFragmentBinding(ConstraintLayout rootView, Button startButton,
            ConstraintLayout container) {
        this.rootView = rootView;
        this.startButton = startButton;
        this.container = container;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
