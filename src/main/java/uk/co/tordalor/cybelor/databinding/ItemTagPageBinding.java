/*
 * Holds a tag page's ConstraintLayout root, its ZoomImageView and its TextView, all set once by
 * the constructor and exposed as final fields.
 */
package uk.co.tordalor.cybelor.databinding;

import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import uk.co.tordalor.cybelor.ui.tag.ZoomImageView;

public final class ItemTagPageBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    public final TextView textViewTag;

    public final ZoomImageView imageViewTag;

    /**
     * The image comes before the text in this argument list, the reverse of how the fields are
     * declared, so check the order at each call site.
     */
    public ItemTagPageBinding(ConstraintLayout rootView,
            ZoomImageView zoomImageView, TextView pageText) {
        this.rootView = rootView;
        this.textViewTag = pageText;
        this.imageViewTag = zoomImageView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
