/*
 * Plain holder for one event row's views, rooted in a ConstraintLayout. With no inflate or bind,
 * the code that creates the row must find and pass in all seven views.
 */
package uk.co.tordalor.cybelor.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Holds one timeline event row: divider, thumbnail, date, description, parent and title.
 */
public final class ItemEventBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    /**
     * A plain View reference, so only View methods such as setVisibility are available without a
     * cast.
     */
    @NonNull
    public final View divider2;

    @NonNull
    public final ImageView imageViewEvent;

    @NonNull
    public final TextView textViewDate;

    @NonNull
    public final TextView textViewDescription;

    @NonNull
    public final TextView textViewEventParent;

    @NonNull
    public final TextView textViewTitle;

    public ItemEventBinding(@NonNull ConstraintLayout rootView, @NonNull View divider2,
            @NonNull ImageView imageViewEvent, @NonNull TextView textViewDate,
            @NonNull TextView textViewDescription, @NonNull TextView textViewEventParent,
            @NonNull TextView textViewTitle) {
        this.rootView = rootView;
        this.divider2 = divider2;
        this.imageViewEvent = imageViewEvent;
        this.textViewDate = textViewDate;
        this.textViewDescription = textViewDescription;
        this.textViewEventParent = textViewEventParent;
        this.textViewTitle = textViewTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
