/*
 * Holds the ConstraintLayout root of a tag thumbnail item and its ImageView; the constructor is
 * the only way in, so the caller supplies both views and getRoot returns that root unchanged.
 */
package uk.co.tordalor.cybelor.databinding;

import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

public final class ItemTagImageBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    public final ImageView imageViewTagThumb;

    public ItemTagImageBinding(ConstraintLayout rootView, ImageView imageView) {
        this.rootView = rootView;
        this.imageViewTagThumb = imageView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
