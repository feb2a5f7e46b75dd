package uk.co.tordalor.cybelor.databinding;

import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * Holds the support page of the settings: the help, join-group and review buttons, the contact
 * list with its fallback text, and the review group. The root is passed twice, as rootView and
 * as root (the id the layout gives it).
 */
public final class SettingsSupportFragmentBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    public final AppCompatButton buttonJoinFacebookGroup;

    public final AppCompatButton buttonReviewApp;

    public final AppCompatButton buttonShowHelp;

    public final RecyclerView contactUsRecyclerView;

    public final Group groupReviewApp;

    public final ConstraintLayout root;

    public final TextView textFallbackContactUs;

    public SettingsSupportFragmentBinding(ConstraintLayout rootView,
            AppCompatButton buttonJoinFacebookGroup, AppCompatButton buttonReviewApp,
            AppCompatButton buttonShowHelp, RecyclerView contactUsRecyclerView,
            Group groupReviewApp, ConstraintLayout root, TextView textFallbackContactUs) {
        this.rootView = rootView;
        this.buttonJoinFacebookGroup = buttonJoinFacebookGroup;
        this.buttonReviewApp = buttonReviewApp;
        this.buttonShowHelp = buttonShowHelp;
        this.contactUsRecyclerView = contactUsRecyclerView;
        this.groupReviewApp = groupReviewApp;
        this.root = root;
        this.textFallbackContactUs = textFallbackContactUs;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
