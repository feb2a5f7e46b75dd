package uk.co.tordalor.cybelor.databinding;

import android.widget.Button;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * Holds the user page of the settings: the list of sign-in accounts and the sign-out and
 * delete-account buttons. The root is passed twice, as rootView and as root (the id the layout
 * gives it).
 */
public final class SettingsUserFragmentBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    public final Button btnDeleteAccount;

    public final Button btnSignout;

    public final RecyclerView recyclerViewUserAuth;

    public final ConstraintLayout root;

    public SettingsUserFragmentBinding(ConstraintLayout rootView, Button btnDeleteAccount,
            Button btnSignout, RecyclerView recyclerViewUserAuth, ConstraintLayout root) {
        this.rootView = rootView;
        this.btnDeleteAccount = btnDeleteAccount;
        this.btnSignout = btnSignout;
        this.recyclerViewUserAuth = recyclerViewUserAuth;
        this.root = root;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
