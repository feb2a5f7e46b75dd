package uk.co.tordalor.cybelor.databinding;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import w2.a_2;

/**
 * Holds the onboarding root, pager and tab strip. The constructor stores references as passed and
 * checks nothing.
 */
public final class OnboardingFragmentBinding implements a_2 {
    public final ConstraintLayout rootView;

    public final ConstraintLayout container;

    public final TabLayout tabLayout;

    public final ViewPager2 viewPager;

    public OnboardingFragmentBinding(ConstraintLayout rootView,
            ConstraintLayout container, TabLayout tabLayout,
            ViewPager2 viewPager) {
        this.rootView = rootView;
        this.container = container;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }
}
