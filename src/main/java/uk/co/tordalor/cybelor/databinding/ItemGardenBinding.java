/*
 * Plain holder for a garden list row's views, with no inflate or bind; the row's creator supplies
 * each view, and getRoot returns the ConstraintLayout at its top.
 */
package uk.co.tordalor.cybelor.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Holds one row of the gardens list: picture, title, location and description. GardenListAdapter
 * looks the views up and hands them in.
 */
public final class ItemGardenBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    public final View divider2;

    public final ImageView imageViewGarden;

    public final TextView textViewDescription;

    public final TextView textViewLocation;

    public final TextView textViewTitle;

    /**
     * Stores each argument unchanged, with no checks.
     */
    public ItemGardenBinding(ConstraintLayout rootView, View divider2, ImageView imageViewGarden,
            TextView textViewDescription, TextView textViewLocation, TextView textViewTitle) {
        this.rootView = rootView;
        this.divider2 = divider2;
        this.imageViewGarden = imageViewGarden;
        this.textViewDescription = textViewDescription;
        this.textViewLocation = textViewLocation;
        this.textViewTitle = textViewTitle;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
