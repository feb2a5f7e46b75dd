/*
 * Holds a slider item's root ConstraintLayout and its single ImageView; there is no lookup method,
 * so the caller passes both views in and getRoot returns the root.
 */
package uk.co.tordalor.cybelor.databinding;

import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

public final class ItemImageSliderBinding implements ViewBinding {

    @NonNull public final ConstraintLayout rootView;

    @NonNull public final ImageView imageView;

    public ItemImageSliderBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imageView) {
        this.rootView = rootView;
        this.imageView = imageView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
