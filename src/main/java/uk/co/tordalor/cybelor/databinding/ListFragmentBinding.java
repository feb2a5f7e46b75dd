/*
 * Binds a list screen's layout: a RecyclerView for the items and a floating add button under a
 * ConstraintLayout root. The two-argument inflate builds the view tree unattached, checks both
 * children exist and wraps them; the three-argument form delegates to it and then optionally adds
 * the root to parent.
 */
package uk.co.tordalor.cybelor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import uk.co.tordalor.cybelor.R;

public final class ListFragmentBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    public final FloatingActionButton addFab;

    public final RecyclerView itemsRecyclerView;

    public ListFragmentBinding(ConstraintLayout rootView,
            FloatingActionButton addFab, RecyclerView itemsRecyclerView) {
        this.rootView = rootView;
        this.addFab = addFab;
        this.itemsRecyclerView = itemsRecyclerView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflating with attachToParent false lets parent supply layout params for the root without
     * adding it; if parent is null the root gets no layout params at all.
     */
    public static ListFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        View rootView = inflater.inflate(R.layout.list_fragment, parent, false);
        // Every required child must be present; the first missing one is reported by its resource name.
        int id;
        // id keeps the last ID searched, so a break from this block reports the add button or the
        // recycler view, whichever lookup failed first.
        missingId: {
            id = R.id.add_fab;
            FloatingActionButton addFab = (FloatingActionButton) ViewBindings.findChildViewById(rootView, id);
            if (addFab == null) {
                break missingId;
            }

            id = R.id.items_recycler_view;
            RecyclerView itemsRecyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (itemsRecyclerView == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the layout's root is not a ConstraintLayout;
            // it runs only after both children are found.
            return new ListFragmentBinding((ConstraintLayout) rootView, addFab, itemsRecyclerView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Inflates list_fragment; parent only supplies the layout params unless attachToParent is
     * true, when the new root is added to it.
     */
    public static ListFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        ListFragmentBinding binding = inflate(inflater, parent);
        // addView runs only after the binding is complete, so a missing child throws before parent
        // is touched; with attachToParent true, a null parent makes addView throw
        // NullPointerException.
        if (attachToParent) {
            parent.addView(binding.rootView);
        }
        return binding;
    }
}
