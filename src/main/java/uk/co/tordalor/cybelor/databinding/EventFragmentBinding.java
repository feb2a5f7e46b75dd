/*
 * Holds a screen's toolbar, TabLayout and ViewPager2 under a root ConstraintLayout, which getRoot
 * returns.
 */
package uk.co.tordalor.cybelor.databinding;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

public final class EventFragmentBinding implements ViewBinding {

    @NonNull public final ConstraintLayout rootView;

    @NonNull public final Toolbar toolbar;
    @NonNull public final TabLayout tabLayout;
    @NonNull public final ViewPager2 viewPager;
    /**
     * Arguments come as toolbar, root, pager, tab layout, which differs from the field order; each
     * has a distinct type, so a wrong order fails to compile.
     */
    public EventFragmentBinding(@NonNull Toolbar toolbar, @NonNull ConstraintLayout rootView, @NonNull ViewPager2 pager,
                                @NonNull TabLayout tabLayout) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.tabLayout = tabLayout;
        this.viewPager = pager;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
