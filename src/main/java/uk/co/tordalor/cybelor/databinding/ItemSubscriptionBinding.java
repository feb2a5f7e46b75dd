/*
 * Holds direct references to the views of one subscription list item so callers can fill them
 * without repeated lookups. The static bind method searches a given root for thirteen required
 * children in a fixed order, stops at the first one it cannot find, and otherwise builds an
 * instance around the root and ten of those children. All fields are final and set once in the
 * constructor, and getRoot hands back the same ConstraintLayout that was passed to bind.
 */
package uk.co.tordalor.cybelor.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uk.co.tordalor.cybelor.R;

public final class ItemSubscriptionBinding implements ViewBinding {
    /**
     * The layout root, also returned by getRoot; bind fills it by casting the given view, so a
     * root of any other type fails with ClassCastException once all children have been found.
     */
    public final ConstraintLayout rootView;

    public final Button changeSubscriptionButton;

    public final ConstraintLayout container;

    public final ProgressBar progressStatus;

    public final TextView textBenefits;

    public final TextView textChangeSubscription;

    public final TextView textPrice;

    public final TextView textStatus;

    public final TextView textSubtitle;

    public final TextView textTerms;

    public final TextView textTitle;

    /**
     * Stores each argument in the field of the same name with no checks, so a caller using this
     * constructor directly can leave fields null that bind would have refused.
     */
    public ItemSubscriptionBinding(ConstraintLayout rootView,
            Button changeSubscriptionButton, ConstraintLayout container,
            ProgressBar progressStatus, TextView textBenefits,
            TextView textChangeSubscription, TextView textPrice,
            TextView textStatus, TextView textSubtitle,
            TextView textTerms, TextView textTitle) {
        this.rootView = rootView;
        this.changeSubscriptionButton = changeSubscriptionButton;
        this.container = container;
        this.progressStatus = progressStatus;
        this.textBenefits = textBenefits;
        this.textChangeSubscription = textChangeSubscription;
        this.textPrice = textPrice;
        this.textStatus = textStatus;
        this.textSubtitle = textSubtitle;
        this.textTerms = textTerms;
        this.textTitle = textTitle;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Expects an already inflated item root and searches below it; lookups run in the order
     * written, so when several views are missing only the first in that order is named.
     */
    public static ItemSubscriptionBinding bind(View rootView) {
        // Every required child must be present; the first missing one is reported by its resource name.
        int id;
        // The labeled block lets any failed lookup jump straight to the error code below; id is
        // reassigned before each lookup, so after a break it still holds the ID whose lookup
        // returned null.
        missingId: {
            // The header barrier, the image guideline and the icon must exist for bind to succeed
            // even though no field keeps them, so deleting one from the layout makes every bind
            // throw.
            id = R.id.barrier_header;
            Barrier barrier = (Barrier) ViewBindings.findChildViewById(rootView, id);
            if (barrier == null) {
                break missingId;
            }

            id = R.id.button_change_subscription;
            Button changeSubscriptionButton = (Button) ViewBindings.findChildViewById(rootView, id);
            if (changeSubscriptionButton == null) {
                break missingId;
            }

            id = R.id.container;
            ConstraintLayout container = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }

            id = R.id.guideline_image;
            Guideline guidelineImage = (Guideline) ViewBindings.findChildViewById(rootView, id);
            if (guidelineImage == null) {
                break missingId;
            }

            id = R.id.image_icon;
            ImageView imageIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (imageIcon == null) {
                break missingId;
            }

            id = R.id.progress_status;
            ProgressBar progressStatus = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
            if (progressStatus == null) {
                break missingId;
            }

            id = R.id.text_benefits;
            TextView textBenefits = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (textBenefits == null) {
                break missingId;
            }

            id = R.id.text_change_subscription;
            TextView textChangeSubscription = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (textChangeSubscription == null) {
                break missingId;
            }

            id = R.id.text_price;
            TextView textPrice = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (textPrice == null) {
                break missingId;
            }

            id = R.id.text_status;
            TextView textStatus = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (textStatus == null) {
                break missingId;
            }

            id = R.id.text_subtitle;
            TextView textSubtitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (textSubtitle == null) {
                break missingId;
            }

            id = R.id.text_terms;
            TextView textTerms = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (textTerms == null) {
                break missingId;
            }

            id = R.id.text_title;
            TextView textTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (textTitle == null) {
                break missingId;
            }

            // Reached only when all thirteen lookups succeeded, so every view field of the new
            // binding is non-null.
            return new ItemSubscriptionBinding((ConstraintLayout) rootView, changeSubscriptionButton,
                    container, progressStatus, textBenefits, textChangeSubscription, textPrice,
                    textStatus, textSubtitle, textTerms, textTitle);
        }
        // getResourceName gives the full package:type/entry form, so a missing title ends as a
        // message like Missing required view with ID: followed by a name ending in :id/text_title.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
