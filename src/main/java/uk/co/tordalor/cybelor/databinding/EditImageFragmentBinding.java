/*
 * A view binding for the image editing layout, with no variables or dirty tracking. bind looks up
 * the crop overlay, toolbar, image view and progress placeholder under the given root and builds
 * the binding from them. The constructor only stores the views, and getRoot returns the root
 * ConstraintLayout.
 */
package uk.co.tordalor.cybelor.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uk.co.tordalor.cybelor.R;
import uk.co.tordalor.cybelor.ui.image.edit.CropOverlayView;
import uk.co.tordalor.cybelor.view.ProgressView;

public final class EditImageFragmentBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final CropOverlayView imageOverlayView;
    public final Toolbar imageToolbar;
    public final ImageView imageView;
    public final ProgressView viewPlaceholder;

    /**
     * The parameter names differ from the field names, but the order is overlay, toolbar, image
     * view and progress view, in step with the fields.
     */
    public EditImageFragmentBinding(ConstraintLayout rootView, CropOverlayView cropOverlay,
            Toolbar toolbar, ImageView viewImage, ProgressView progressView) {
        this.rootView = rootView;
        this.imageOverlayView = cropOverlay;
        this.imageToolbar = toolbar;
        this.imageView = viewImage;
        this.viewPlaceholder = progressView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Looks up the overlay, toolbar, image and progress views of edit_image_fragment and throws
     * NullPointerException naming the first id that is not found.
     */
    public static EditImageFragmentBinding bind(View rootView) {
        // id always holds the last id looked up, so when a lookup fails it names the view that was
        // not found.
        int id;
        // Each break leaves this labelled block, skipping the return and falling through to the
        // throw below.
        missingId: {
            id = R.id.image_overlay_view;
            CropOverlayView imageOverlayView = (CropOverlayView) ViewBindings.findChildViewById(rootView, id);
            if (imageOverlayView == null) {
                break missingId;
            }

            id = R.id.image_toolbar;
            Toolbar imageToolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
            if (imageToolbar == null) {
                break missingId;
            }

            id = R.id.image_view;
            ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }

            id = R.id.view_placeholder;
            ProgressView viewPlaceholder = (ProgressView) ViewBindings.findChildViewById(rootView, id);
            if (viewPlaceholder == null) {
                break missingId;
            }

            // rootView is cast to ConstraintLayout, so a root of any other type throws
            // ClassCastException here.
            return new EditImageFragmentBinding((ConstraintLayout) rootView, imageOverlayView, imageToolbar,
                    imageView, viewPlaceholder);
        }
        // getResourceName turns the numeric id into its package:type/name form for the exception
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
