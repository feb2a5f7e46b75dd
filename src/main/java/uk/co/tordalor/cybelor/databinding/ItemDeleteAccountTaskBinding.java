/*
 * Binds a row with a button, divider, icon, progress bar and title and description texts: bind
 * looks up seven child views in a fixed order and either returns a binding of six of them or
 * throws NullPointerException naming the first id it could not find. The barrier is required to
 * exist but is not kept in the binding. getRoot returns the row's root ConstraintLayout.
 */
package uk.co.tordalor.cybelor.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uk.co.tordalor.cybelor.R;

public final class ItemDeleteAccountTaskBinding implements ViewBinding {

    @NonNull public final ConstraintLayout rootView;

    @NonNull public final Button taskButton;

    @NonNull public final View divider;

    @NonNull public final ImageView icon;

    @NonNull public final ProgressBar progressBar;

    @NonNull public final TextView descriptionText;

    @NonNull public final TextView titleText;

    public ItemDeleteAccountTaskBinding(@NonNull ConstraintLayout rootView, @NonNull Button taskButton,
                                        @NonNull View divider, @NonNull ImageView icon, @NonNull ProgressBar progressBar,
                                        @NonNull TextView descriptionText, @NonNull TextView titleText) {
        this.rootView = rootView;
        this.taskButton = taskButton;
        this.divider = divider;
        this.icon = icon;
        this.progressBar = progressBar;
        this.descriptionText = descriptionText;
        this.titleText = titleText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull public static ItemDeleteAccountTaskBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block lets each failed lookup break out to one shared error path; id is set
        // before every search, so after a break it holds the id that was missing.
        missingId: {
            id = R.id.barrier1;
            // A missing barrier fails the bind like any other required view.
            Barrier barrier1 = (Barrier) ViewBindings.findChildViewById(rootView, id);
            if (barrier1 == null) {
                break missingId;
            }

            id = R.id.button_task;
            Button taskButton = (Button) ViewBindings.findChildViewById(rootView, id);
            if (taskButton == null) {
                break missingId;
            }

            id = R.id.divider1;
            // Looked up as a plain View, so any view type with this id serves as the divider.
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = R.id.image_view_icon;
            ImageView icon = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            id = R.id.progress;
            ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.text_view_task_description;
            TextView descriptionText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (descriptionText == null) {
                break missingId;
            }

            id = R.id.text_view_task_title;
            TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            // The root is cast without a check, so a root that isn't a ConstraintLayout throws
            // ClassCastException here.
            return new ItemDeleteAccountTaskBinding((ConstraintLayout) rootView, taskButton, divider, icon,
                    progressBar, descriptionText, titleText);
        }
        // For example, if the icon is absent, id still holds R.id.image_view_icon and its resource
        // name ends the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
