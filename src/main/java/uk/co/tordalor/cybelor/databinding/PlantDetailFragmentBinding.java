/*
 * Plain holder for the plant detail screen, rooted in a MotionLayout. It has a nested
 * BlockPlantDetailBinding for its detail block and header texts for both a title and a subtitle.
 * It has no inflate or bind, so whoever constructs it supplies every view.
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
 * Holds the views of the read-only plant detail screen; PlantDetailFragment looks them up and hands
 * them in.
 */
public final class PlantDetailFragmentBinding implements ViewBinding {
    @NonNull
    public final MotionLayout rootView;

    /**
     * Held as a whole binding, so the block's own views are reached through it, and its getRoot
     * gives the block's top view.
     */
    @NonNull
    public final BlockPlantDetailBinding blockPlantDetail;

    @NonNull
    public final ViewPager2 imageViewPager;

    @NonNull
    public final TabLayout tabImageIndicator;

    @NonNull
    public final TextView textViewHeaderSubtitle;

    @NonNull
    public final TextView textViewHeaderTitle;

    @NonNull
    public final View viewGradientOverlay;

    public PlantDetailFragmentBinding(@NonNull MotionLayout rootView,
            @NonNull BlockPlantDetailBinding blockPlantDetail, @NonNull ViewPager2 imageViewPager,
            @NonNull TabLayout tabImageIndicator, @NonNull TextView textViewHeaderSubtitle,
            @NonNull TextView textViewHeaderTitle, @NonNull View viewGradientOverlay) {
        this.rootView = rootView;
        this.blockPlantDetail = blockPlantDetail;
        this.imageViewPager = imageViewPager;
        this.tabImageIndicator = tabImageIndicator;
        this.textViewHeaderSubtitle = textViewHeaderSubtitle;
        this.textViewHeaderTitle = textViewHeaderTitle;
        this.viewGradientOverlay = viewGradientOverlay;
    }

    @Override
    @NonNull
    public MotionLayout getRoot() {
        return rootView;
    }
}
