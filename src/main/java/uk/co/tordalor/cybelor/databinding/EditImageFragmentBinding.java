package uk.co.tordalor.cybelor.databinding;

import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import uk.co.tordalor.cybelor.ui.image.edit.CropOverlayView;
import uk.co.tordalor.cybelor.view.ProgressView;

/**
 * Plain view holder with no dirty flags or data fields; it stores the root layout, toolbar and
 * progress view as final fields.
 */
public final class EditImageFragmentBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final Toolbar toolbar;
    public final ProgressView progressView;

    public EditImageFragmentBinding(ConstraintLayout rootView, CropOverlayView cropOverlay,
            Toolbar toolbar, ImageView viewImage, ProgressView progressView) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.progressView = progressView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
