package uk.co.tordalor.cybelor.databinding;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

public final class PlantFragmentBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    public final Toolbar toolbar;

    public final TabLayout tabLayout;

    public final ViewPager2 viewPager;

    /**
     * The first parameter becomes toolbar and the second becomes the root. viewPager also comes
     * before tabLayout.
     */
    public PlantFragmentBinding(Toolbar rootView,
            ConstraintLayout rootView2, ViewPager2 viewPager,
            TabLayout tabLayout) {
        this.rootView = rootView2;
        this.toolbar = rootView;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
