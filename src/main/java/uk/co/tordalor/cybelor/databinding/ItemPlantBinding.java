/*
 * Plain holder for one plant row's views, rooted in a ConstraintLayout. With no inflate or bind of
 * its own, the code creating the row supplies every view.
 */
package uk.co.tordalor.cybelor.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Holds one plant row: divider, thumbnail, area name and title.
 */
public final class ItemPlantBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final View divider2;

    @NonNull
    public final ImageView imageViewPlant;

    @NonNull
    public final TextView textViewAreaName;

    @NonNull
    public final TextView textViewTitle;

    public ItemPlantBinding(@NonNull ConstraintLayout rootView, @NonNull View divider2,
            @NonNull ImageView imageViewPlant, @NonNull TextView textViewAreaName,
            @NonNull TextView textViewTitle) {
        this.rootView = rootView;
        this.divider2 = divider2;
        this.imageViewPlant = imageViewPlant;
        this.textViewAreaName = textViewAreaName;
        this.textViewTitle = textViewTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
