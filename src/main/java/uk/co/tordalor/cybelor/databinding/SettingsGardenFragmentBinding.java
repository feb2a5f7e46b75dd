package uk.co.tordalor.cybelor.databinding;

import android.widget.Button;

import androidx.constraintlayout.widget.ConstraintLayout;

import w2.a_2;

public final class SettingsGardenFragmentBinding implements a_2 {
    public final ConstraintLayout rootView;

    public final Button actionButton;

    public final ConstraintLayout container;

    /**
     * Stores references as passed, without null checks. The order is root, button, then container.
     */
    public SettingsGardenFragmentBinding(ConstraintLayout rootView,
            Button actionButton, ConstraintLayout container) {
        this.rootView = rootView;
        this.actionButton = actionButton;
        this.container = container;
    }
}
