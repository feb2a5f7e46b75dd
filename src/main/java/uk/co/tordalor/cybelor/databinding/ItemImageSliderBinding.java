package uk.co.tordalor.cybelor.databinding;

import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import binding.LayoutBinding;

/**
 * Plain holder of one slide's root and image view; picture loading happens outside it.
 */
public final class ItemImageSliderBinding implements LayoutBinding {

    @NonNull public final ConstraintLayout rootView;

    @NonNull public final ImageView imageView;

    public ItemImageSliderBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imageView) {
        this.rootView = rootView;
        this.imageView = imageView;
    }

}
