/*
 * Plain holder for one area row's views, rooted in a ConstraintLayout; it has no inflate or bind,
 * so the row's creator supplies each view.
 */
package uk.co.tordalor.cybelor.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Holds one area row: divider, thumbnail, description and title.
 */
public final class ItemAreaBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    /**
     * Typed as a plain View, so callers get only View methods on it without a cast.
     */
    @NonNull
    public final View divider2;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final TextView textViewDescription;

    @NonNull
    public final TextView textViewTitle;

    public ItemAreaBinding(@NonNull ConstraintLayout rootView, @NonNull View divider2,
            @NonNull ImageView imageView, @NonNull TextView textViewDescription,
            @NonNull TextView textViewTitle) {
        this.rootView = rootView;
        this.divider2 = divider2;
        this.imageView = imageView;
        this.textViewDescription = textViewDescription;
        this.textViewTitle = textViewTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
