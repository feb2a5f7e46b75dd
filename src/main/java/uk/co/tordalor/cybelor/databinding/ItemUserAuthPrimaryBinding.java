/*
 * Gives typed access to the views of the primary account row, including the link button, the
 * header above the linked accounts and the text shown when none are linked. bind looks for ten
 * required children under the given root in a fixed order, throws naming the first one absent, and
 * otherwise wraps the root and nine of them. Fields are final and set once by the constructor, so
 * the binding always points at the same views.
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

public final class ItemUserAuthPrimaryBinding implements ViewBinding {
    /**
     * The row root, returned by getRoot; bind casts to ConstraintLayout after the lookups, so
     * another root type fails with ClassCastException.
     */
    public final ConstraintLayout rootView;

    public final Button linkAccountButton;

    public final ConstraintLayout linkedAccountHeader;

    public final ConstraintLayout userContainer;

    public final ImageView providerImage;

    public final ImageView userImage;

    public final TextView emailText;

    public final TextView noLinkedAccountsText;

    public final TextView providerText;

    public final TextView userNameText;

    /**
     * Stores arguments without checking, so passing null here yields fields that bind would never
     * produce.
     */
    public ItemUserAuthPrimaryBinding(ConstraintLayout rootView,
            Button linkAccountButton, ConstraintLayout linkedAccountHeader,
            ConstraintLayout userContainer, ImageView providerImage,
            ImageView userImage, TextView emailText,
            TextView noLinkedAccountsText, TextView providerText,
            TextView userNameText) {
        this.rootView = rootView;
        this.linkAccountButton = linkAccountButton;
        this.linkedAccountHeader = linkedAccountHeader;
        this.userContainer = userContainer;
        this.providerImage = providerImage;
        this.userImage = userImage;
        this.emailText = emailText;
        this.noLinkedAccountsText = noLinkedAccountsText;
        this.providerText = providerText;
        this.userNameText = userNameText;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Expects the already inflated row and searches below it; with several children absent, the
     * one checked earliest is the one reported.
     */
    public static ItemUserAuthPrimaryBinding bind(View rootView) {
        // Every required child must be present; the first missing one is reported by its resource name.
        int id;
        // A failed lookup breaks out of this block with id still holding the ID just searched,
        // which the code after the block turns into a name.
        missingId: {
            id = R.id.button_link_account;
            Button linkAccountButton = (Button) ViewBindings.findChildViewById(rootView, id);
            if (linkAccountButton == null) {
                break missingId;
            }

            id = R.id.container_linked_account_header;
            ConstraintLayout linkedAccountHeader = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (linkedAccountHeader == null) {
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

            // The linked accounts heading must exist for bind to succeed even though no field
            // keeps it, so removing it from the layout makes bind throw with its ID.
            id = R.id.text_view_linked_accounts;
            TextView textViewLinkedAccounts = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (textViewLinkedAccounts == null) {
                break missingId;
            }

            id = R.id.text_view_no_linked_accounts;
            TextView noLinkedAccountsText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (noLinkedAccountsText == null) {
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

            // Reached only after all ten lookups found a view, so every field passed here is
            // non-null.
            return new ItemUserAuthPrimaryBinding((ConstraintLayout) rootView, linkAccountButton,
                    linkedAccountHeader, userContainer, providerImage, userImage, emailText,
                    noLinkedAccountsText, providerText, userNameText);
        }
        // For a missing no-accounts text the message ends in the resource name
        // :id/text_view_no_linked_accounts.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
