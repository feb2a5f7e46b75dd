/*
 * Inflates and binds a message row: inflate builds the layout from
 * R.layout.item_message_assistant, checks that the avatar image, progress bar and message text all
 * exist, and returns a binding that keeps only the progress bar and text. A missing view makes it
 * throw NullPointerException with that view's resource name.
 */
package uk.co.tordalor.cybelor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uk.co.tordalor.cybelor.R;

public final class ItemMessageAssistantBinding implements ViewBinding {

    @NonNull public final ConstraintLayout rootView;

    @NonNull public final ProgressBar progressBar;

    @NonNull public final TextView messageText;

    public ItemMessageAssistantBinding(@NonNull ConstraintLayout rootView, @NonNull ProgressBar progressBar,
                                       @NonNull TextView messageText) {
        this.rootView = rootView;
        this.progressBar = progressBar;
        this.messageText = messageText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull public static ItemMessageAssistantBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent) {
        // attachToRoot is false, so parent only supplies layout parameters and the caller adds the
        // returned root to a container itself.
        View rootView = inflater.inflate(R.layout.item_message_assistant, parent, false);
        int id;
        missingId: {
            // id is assigned before each search so the shared error path below reports the lookup
            // that failed.
            id = R.id.image_view_avitar;
            ImageView imageViewAvitar = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (imageViewAvitar == null) {
                break missingId;
            }

            id = R.id.progressBar;
            ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.text_view_message;
            TextView messageText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (messageText == null) {
                break missingId;
            }

            // The root is cast unchecked; a layout root that isn't a ConstraintLayout throws
            // ClassCastException.
            return new ItemMessageAssistantBinding((ConstraintLayout) rootView, progressBar, messageText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
