/*
 * An immutable holder for a garden location block: the constructor assigns the root, a map view, a
 * location text and a placeholder view once, and getRoot returns the ConstraintLayout root.
 */
package uk.co.tordalor.cybelor.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.gms.maps.MapView;

/**
 * Holds the map, location text and map placeholder of the garden location block.
 */
public final class BlockGardenLocationBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    /**
     * The MapView is held by reference only; storing it here does no map setup or lifecycle
     * handling of its own.
     */
    @NonNull
    public final MapView mapViewLocation;

    @NonNull
    public final TextView textViewLocation;

    @NonNull
    public final View viewMapPlaceholder;

    public BlockGardenLocationBinding(@NonNull ConstraintLayout rootView, @NonNull MapView mapViewLocation,
            @NonNull TextView textViewLocation, @NonNull View viewMapPlaceholder) {
        this.rootView = rootView;
        this.mapViewLocation = mapViewLocation;
        this.textViewLocation = textViewLocation;
        this.viewMapPlaceholder = viewMapPlaceholder;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
