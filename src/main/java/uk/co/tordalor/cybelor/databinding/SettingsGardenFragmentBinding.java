/*
 * Holds a garden settings screen's root, an inner container and one action button, set once by the
 * constructor; callers must find and pass all three views themselves.
 */
package uk.co.tordalor.cybelor.databinding;

import android.widget.Button;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class SettingsGardenFragmentBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    public final Button actionButton;

    public final ConstraintLayout container;

    /**
     * The button precedes the container in this argument list.
     */
    public SettingsGardenFragmentBinding(ConstraintLayout rootView,
            Button actionButton, ConstraintLayout container) {
        this.rootView = rootView;
        this.actionButton = actionButton;
        this.container = container;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
