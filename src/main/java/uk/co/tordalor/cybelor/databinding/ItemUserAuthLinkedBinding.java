/*
 * Gives direct, typed access to the views of a row showing a linked account and its unlink button.
 * bind searches a supplied root for seven required children in a fixed order and either wraps the
 * root and all seven in a new instance or throws naming the first child it could not find. Fields
 * are final and set only by the constructor, so a binding never changes which views it points to.
 */
package uk.co.tordalor.cybelor.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uk.co.tordalor.cybelor.R;

public final class ItemUserAuthLinkedBinding implements ViewBinding {
    /**
     * Same object getRoot returns; bind casts the supplied view to ConstraintLayout only after
     * every child is found, so a root of another type fails with ClassCastException at that point.
     */
    public final ConstraintLayout rootView;

    public final Button unlinkAccountButton;

    public final ConstraintLayout userContainer;

    public final ImageView providerImage;

    public final ImageView userImage;

    public final TextView emailText;

    public final TextView providerText;

    public final TextView userNameText;

    /**
     * Assigns each argument to its matching field without null checks; only bind guarantees all of
     * them are present.
     */
    public ItemUserAuthLinkedBinding(ConstraintLayout rootView,
            Button unlinkAccountButton, ConstraintLayout userContainer,
            ImageView providerImage, ImageView userImage,
            TextView emailText, TextView providerText,
            TextView userNameText) {
        this.rootView = rootView;
        this.unlinkAccountButton = unlinkAccountButton;
        this.userContainer = userContainer;
        this.providerImage = providerImage;
        this.userImage = userImage;
        this.emailText = emailText;
        this.providerText = providerText;
        this.userNameText = userNameText;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Lookups run in the order written, so if both the unlink button and the email text are
     * missing only the button's ID appears in the message.
     */
    public static ItemUserAuthLinkedBinding bind(View rootView) {
        // Every required child must be present; the first missing one is reported by its resource name.
        int id;
        // id is set just before each lookup, so a break out of this block leaves it pointing at
        // the view that was not found.
        missingId: {
            id = R.id.button_unlink_account;
            Button unlinkAccountButton = (Button) ViewBindings.findChildViewById(rootView, id);
            if (unlinkAccountButton == null) {
                break missingId;
            }

            id = R.id.container_user;
            ConstraintLayout userContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (userContainer == null) {
                break missingId;
            }

            id = R.id.image_view_provider;
            ImageView providerImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (providerImage == null) {
                break missingId;
            }

            id = R.id.image_view_user;
            ImageView userImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (userImage == null) {
                break missingId;
            }

            id = R.id.text_view_email;
            TextView emailText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (emailText == null) {
                break missingId;
            }

            id = R.id.text_view_provider;
            TextView providerText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (providerText == null) {
                break missingId;
            }

            id = R.id.text_view_user_name;
            TextView userNameText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (userNameText == null) {
                break missingId;
            }

            // Every lookup returned a view, so each field of the new binding is non-null.
            return new ItemUserAuthLinkedBinding((ConstraintLayout) rootView, unlinkAccountButton,
                    userContainer, providerImage, userImage, emailText, providerText, userNameText);
        }
        // For a missing email text the message reads Missing required view with ID: followed by
        // the full resource name ending in :id/text_view_email.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
