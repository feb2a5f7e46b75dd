package uk.co.tordalor.cybelor.databinding;

import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import w2.a_2;

/**
 * Holds the row root and its image view, stored without null checks.
 */
public final class ItemTagImageBinding implements a_2 {
    public final ConstraintLayout rootView;

    public final ImageView imageView;

    public ItemTagImageBinding(ConstraintLayout rootView, ImageView imageView) {
        this.rootView = rootView;
        this.imageView = imageView;
    }
}
