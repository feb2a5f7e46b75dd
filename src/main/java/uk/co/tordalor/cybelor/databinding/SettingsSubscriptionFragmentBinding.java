/*
 * Holds a subscription settings screen's ConstraintLayout root and its RecyclerView, both fixed at
 * construction; callers supply both views, since no lookup method exists here.
 */
package uk.co.tordalor.cybelor.databinding;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;

public final class SettingsSubscriptionFragmentBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    public final RecyclerView recyclerView;

    public SettingsSubscriptionFragmentBinding(ConstraintLayout rootView,
            RecyclerView recyclerView) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
