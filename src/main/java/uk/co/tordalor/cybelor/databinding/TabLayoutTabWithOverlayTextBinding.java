/*
 * Builds a custom tab view that carries an overlay TextView alongside the standard icon and text
 * views. inflate creates the layout with no parent, checks that the platform icon and text1 views
 * and the overlay text all exist, and returns a binding that keeps only the root and the overlay.
 */
package uk.co.tordalor.cybelor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uk.co.tordalor.cybelor.R;

public final class TabLayoutTabWithOverlayTextBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    public final TextView overlayText;

    public TabLayoutTabWithOverlayTextBinding(ConstraintLayout rootView,
            TextView overlayText) {
        this.rootView = rootView;
        this.overlayText = overlayText;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static TabLayoutTabWithOverlayTextBinding inflate(LayoutInflater inflater) {
        // With a null parent the root gets no layout params from its XML, so whoever adds this
        // view must supply them.
        View rootView = inflater.inflate(R.layout.tab_layout_tab_with_overlay_text, null, false);
        // Every required child must be present; the first missing one is reported by its resource name.
        int id;
        missingId: {
            // The icon and text1 IDs come from android.R rather than the app's R, so the layout
            // must declare them with the platform IDs; both must be present for inflate to succeed
            // even though only the overlay is kept.
            id = android.R.id.icon;
            ImageView icon = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            id = android.R.id.text1;
            TextView text1 = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (text1 == null) {
                break missingId;
            }

            id = R.id.text_view_overlay;
            TextView overlayText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (overlayText == null) {
                break missingId;
            }

            // The cast to ConstraintLayout runs only after all three lookups succeed.
            return new TabLayoutTabWithOverlayTextBinding((ConstraintLayout) rootView, overlayText);
        }
        // For the platform IDs the name carries the android package, so a missing icon is reported
        // as android:id/icon.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
