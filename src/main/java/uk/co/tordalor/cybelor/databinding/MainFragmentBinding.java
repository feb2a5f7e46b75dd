/*
 * Turns the gardens list layout into typed view fields. inflate builds the view tree and adds it
 * to parent only on request. It then looks up the three required children by id, one after
 * another. When all are found it passes them to the constructor; otherwise it throws, naming the
 * first one absent.
 */
package uk.co.tordalor.cybelor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uk.co.tordalor.cybelor.R;
import uk.co.tordalor.cybelor.view.HintView;

/**
 * Holds the gardens list screen: its toolbar, the list and the hint card.
 */
public final class MainFragmentBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    public final RecyclerView gardensRecyclerView;

    public final HintView hintView;

    public final Toolbar mainToolbar;

    public MainFragmentBinding(ConstraintLayout rootView, RecyclerView gardensRecyclerView,
            HintView hintView, Toolbar mainToolbar) {
        this.rootView = rootView;
        this.gardensRecyclerView = gardensRecyclerView;
        this.hintView = hintView;
        this.mainToolbar = mainToolbar;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates main_fragment and adds it to parent when attachToParent is set.
     */
    public static MainFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // With attachToRoot false the inflater returns the layout's own root rather than parent,
        // which the ConstraintLayout cast below relies on; parent still supplies the layout
        // params.
        View rootView = inflater.inflate(R.layout.main_fragment, parent, false);
        if (attachToParent) {
            // Attaching happens before the child checks, so on a throw the view is already in
            // parent.
            parent.addView(rootView);
        }
        // Every required child must be present; the first missing one is reported by its resource name.
        int id;
        missingId: {
            // id is set before each lookup, so a break leaves it naming the view just missed; a
            // missing hint_view leaves id at R.id.hint_view.
            id = R.id.gardens_recycler_view;
            RecyclerView gardensRecyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (gardensRecyclerView == null) {
                break missingId;
            }

            id = R.id.hint_view;
            HintView hintView = (HintView) ViewBindings.findChildViewById(rootView, id);
            if (hintView == null) {
                break missingId;
            }

            id = R.id.main_toolbar;
            Toolbar mainToolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
            if (mainToolbar == null) {
                break missingId;
            }

            return new MainFragmentBinding((ConstraintLayout) rootView, gardensRecyclerView, hintView,
                    mainToolbar);
        }
        // getResourceName gives the full package:type/entry name of that id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
