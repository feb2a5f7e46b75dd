/*
 * Holds an onboarding screen's root, an inner container, a TabLayout and a ViewPager2, all set
 * once by the constructor; no bind or inflate exists here, so callers supply every view.
 */
package uk.co.tordalor.cybelor.databinding;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

public final class OnboardingFragmentBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    public final ConstraintLayout container;

    public final TabLayout tabLayout;

    public final ViewPager2 viewPager;

    /**
     * Arguments map one-to-one to the fields of the same names, with no null checks.
     */
    public OnboardingFragmentBinding(ConstraintLayout rootView,
            ConstraintLayout container, TabLayout tabLayout,
            ViewPager2 viewPager) {
        this.rootView = rootView;
        this.container = container;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
