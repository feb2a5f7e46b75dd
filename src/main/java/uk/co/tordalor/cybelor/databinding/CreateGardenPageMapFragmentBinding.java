/*
 * Holds the views of the map page layout of the create-garden flow and binds them from a root that
 * is already inflated. bind finds the cybe_lor child and wraps it in a BlockCybeLorBinding, then
 * finds the description and title texts. Only when all three are present does it pass them, with
 * the ConstraintLayout root, to the constructor, which just stores them.
 */
package uk.co.tordalor.cybelor.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uk.co.tordalor.cybelor.R;

/**
 * Holds the map page of the create-garden wizard: its title and description over the map block,
 * which is another binding held whole.
 */
public final class CreateGardenPageMapFragmentBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final BlockCybeLorBinding cybeLor;

    @NonNull
    public final TextView description;

    @NonNull
    public final TextView title;

    public CreateGardenPageMapFragmentBinding(@NonNull ConstraintLayout rootView,
            @NonNull BlockCybeLorBinding cybeLor, @NonNull TextView description, @NonNull TextView title) {
        this.rootView = rootView;
        this.cybeLor = cybeLor;
        this.description = description;
        this.title = title;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Looks up each required child by id and throws NullPointerException naming the first id that
     * is not found.
     */
    @NonNull
    public static CreateGardenPageMapFragmentBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.cybe_lor;
            // Kept as a plain View without a cast because it is handed to the nested binding
            // rather than stored.
            View cybeLorView = ViewBindings.findChildViewById(rootView, id);
            if (cybeLorView == null) {
                break missingId;
            }
            // The nested bind runs before description and title are checked, so it runs even when
            // a later lookup then fails.
            BlockCybeLorBinding cybeLor = BlockCybeLorBinding.bind(cybeLorView);

            id = R.id.description;
            TextView description = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (description == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // The cast requires the root of the page layout to be a ConstraintLayout.
            return new CreateGardenPageMapFragmentBinding((ConstraintLayout) rootView, cybeLor, description,
                    title);
        }
        // id still holds the id of the failed lookup, so the message names it; for example, with
        // title absent it names title, not cybe_lor.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
