/*
 * Wraps a fragment layout whose root ConstraintLayout includes a block view: bind finds that
 * included view by id, builds its nested BlockCybeLorBinding from it, and returns a binding in
 * which rootView and contentLayout are the same object.
 */
package uk.co.tordalor.cybelor.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uk.co.tordalor.cybelor.R;

public final class CybeLorFragmentBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final BlockCybeLorBinding cybeLor;
    @NonNull
    public final ConstraintLayout contentLayout;

    public CybeLorFragmentBinding(@NonNull ConstraintLayout rootView, @NonNull BlockCybeLorBinding block,
                                    @NonNull ConstraintLayout contentLayout) {
        this.rootView = rootView;
        this.cybeLor = block;
        this.contentLayout = contentLayout;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Binds the map block included as cybe_lor; the content layout is the root itself. Throws
     * NullPointerException when the block is missing.
     */
    @NonNull
    public static CybeLorFragmentBinding bind(@NonNull View rootView) {
        int id = R.id.cybe_lor;
        // findChildViewById searches the children of rootView for this id, so a null result means
        // the layout lacks the included block.
        View cybeLorView = ViewBindings.findChildViewById(rootView, id);
        if (cybeLorView == null) {
            // The message carries the name from getResourceName rather than the raw integer id, so
            // the missing view is readable in the stack trace.
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        BlockCybeLorBinding cybeLor = BlockCybeLorBinding.bind(cybeLorView);
        // No separate content view is looked up; the root is cast twice, so a root that isn't a
        // ConstraintLayout fails here with ClassCastException.
        ConstraintLayout contentLayout = (ConstraintLayout) rootView;
        return new CybeLorFragmentBinding((ConstraintLayout) rootView, cybeLor, contentLayout);
    }
}
