/*
 * Bundles the views of an area detail layout into one immutable holder: a MotionLayout root, a
 * nested BlockAreaDetailBinding, an image pager with its tab indicator, a header title and a
 * gradient overlay. The constructor only stores what it is given, so each view and the nested
 * binding must be found before construction, and getRoot then exposes the MotionLayout as the
 * ViewBinding root.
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
 * Holds the views of the read-only area detail screen; AreaDetailFragment looks them up and hands
 * them in.
 */
public final class AreaDetailFragmentBinding implements ViewBinding {
    @NonNull
    public final MotionLayout rootView;

    /**
     * A whole nested binding rather than a view, so its own fields are reached through it.
     */
    @NonNull
    public final BlockAreaDetailBinding blockAreaDetail;

    @NonNull
    public final ViewPager2 imageViewPager;

    @NonNull
    public final TabLayout tabImageIndicator;

    @NonNull
    public final TextView textViewHeaderTitle;

    @NonNull
    public final View viewGradientOverlay;

    public AreaDetailFragmentBinding(@NonNull MotionLayout rootView,
            @NonNull BlockAreaDetailBinding blockAreaDetail, @NonNull ViewPager2 imageViewPager,
            @NonNull TabLayout tabImageIndicator, @NonNull TextView textViewHeaderTitle,
            @NonNull View viewGradientOverlay) {
        this.rootView = rootView;
        this.blockAreaDetail = blockAreaDetail;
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
