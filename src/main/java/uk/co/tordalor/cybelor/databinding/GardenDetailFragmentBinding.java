/*
 * Plain holder for the garden detail screen, rooted in a MotionLayout. It has two nested bindings
 * for its detail and location blocks, held alongside the header views. It has no inflate or bind,
 * so the caller supplies every view through the constructor.
 */
package uk.co.tordalor.cybelor.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

/**
 * Holds the views of the read-only garden detail screen; GardenDetailFragment looks them up and
 * hands them in.
 */
public final class GardenDetailFragmentBinding implements ViewBinding {
    @NonNull
    public final MotionLayout rootView;

    /**
     * Nested bindings are held as whole objects, so their own views are reached through them; for
     * example, blockGardenLocation.getRoot() gives the location block's top view.
     */
    @NonNull
    public final BlockGardenDetailBinding blockGardenDetail;

    @NonNull
    public final BlockGardenLocationBinding blockGardenLocation;

    @NonNull
    public final ViewPager2 imageViewPager;

    @NonNull
    public final TabLayout tabImageIndicator;

    @NonNull
    public final TextView textViewHeaderTitle;

    @NonNull
    public final View viewGradientOverlay;

    public GardenDetailFragmentBinding(@NonNull MotionLayout rootView,
            @NonNull BlockGardenDetailBinding blockGardenDetail,
            @NonNull BlockGardenLocationBinding blockGardenLocation, @NonNull ViewPager2 imageViewPager,
            @NonNull TabLayout tabImageIndicator, @NonNull TextView textViewHeaderTitle,
            @NonNull View viewGradientOverlay) {
        this.rootView = rootView;
        this.blockGardenDetail = blockGardenDetail;
        this.blockGardenLocation = blockGardenLocation;
        this.imageViewPager = imageViewPager;
        this.tabImageIndicator = tabImageIndicator;
        this.textViewHeaderTitle = textViewHeaderTitle;
        this.viewGradientOverlay = viewGradientOverlay;
    }

    @Override
    @NonNull
    public MotionLayout getRoot() {
        return rootView;
    }
}
