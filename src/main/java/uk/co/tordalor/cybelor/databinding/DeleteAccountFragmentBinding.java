/*
 * Inflates the delete-account layout and exposes its root, list and toolbar as final fields that
 * are set once in the constructor. The only way in is inflate, which inflates the layout
 * unattached and looks up the two children in a fixed order. It then either builds the binding or
 * throws, naming the first id it did not find.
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

public final class DeleteAccountFragmentBinding implements ViewBinding {
    /**
     * getRoot returns this field, and inflate fills it by casting the inflated root. The layout's
     * top view must therefore be a ConstraintLayout, or a ClassCastException is thrown before the
     * binding is built.
     */
    public final ConstraintLayout rootView;

    public final RecyclerView recyclerView;

    public final Toolbar toolbar;

    public DeleteAccountFragmentBinding(ConstraintLayout rootView, RecyclerView recyclerView,
            Toolbar toolbar) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
        this.toolbar = toolbar;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates delete_account_fragment without attaching it; the parent only supplies layout
     * params.
     */
    public static DeleteAccountFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        View rootView = inflater.inflate(R.layout.delete_account_fragment, parent, false);
        // The first required child that is missing is reported by its resource name.
        int id;
        // Each break leaves this block with id still set to the lookup that failed, so the return
        // is skipped; for example, a missing toolbar leaves id as delete_account_toolbar, and the
        // message ends with its full name in package:id/entry form.
        missingId: {
            id = R.id.delete_account_recycler_view;
            RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.delete_account_toolbar;
            Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            return new DeleteAccountFragmentBinding((ConstraintLayout) rootView, recyclerView, toolbar);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
