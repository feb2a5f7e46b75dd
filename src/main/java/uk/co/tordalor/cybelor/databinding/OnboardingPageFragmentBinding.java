/*
 * Plain holder for an onboarding page's views, with no inflate or bind, so the page's creator
 * passes each one in. It keeps two ConstraintLayout fields, rootView and root, which may be
 * different views. getRoot returns rootView, never root.
 */
package uk.co.tordalor.cybelor.databinding;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Holds one onboarding page: its image, title, description and the get-started button. The
 * constructor stores references as passed and checks nothing.
 */
public final class OnboardingPageFragmentBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    public final Button btnGetStarted;

    public final ImageView image;

    /**
     * A separate field from rootView; nothing here requires the two to be the same view or
     * different ones.
     */
    public final ConstraintLayout root;

    public final TextView textViewDescription;

    public final TextView textViewTitle;

    public OnboardingPageFragmentBinding(ConstraintLayout rootView, Button btnGetStarted,
            ImageView image, ConstraintLayout root, TextView textViewDescription,
            TextView textViewTitle) {
        this.rootView = rootView;
        this.btnGetStarted = btnGetStarted;
        this.image = image;
        this.root = root;
        this.textViewDescription = textViewDescription;
        this.textViewTitle = textViewTitle;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
