/*
 * Binds a screen with a toolbar, a TabLayout and a ViewPager2 under a ConstraintLayout root. The
 * two-argument inflate builds the tree unattached, finds the three children in order and wraps
 * them. The three-argument inflate reuses it and afterwards may add the root to parent, so a
 * missing child throws before parent changes.
 */
package uk.co.tordalor.cybelor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import uk.co.tordalor.cybelor.R;

public final class TabbedLayoutFragmentBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    public final TabLayout tabLayout;

    public final Toolbar toolbar;

    public final ViewPager2 viewPager;

    /**
     * As the names show, rootView is the Toolbar and rootView2 is the root that getRoot returns;
     * the pager precedes the tabs in this list.
     */
    public TabbedLayoutFragmentBinding(Toolbar rootView,
            ConstraintLayout rootView2, ViewPager2 viewPager,
            TabLayout tabLayout) {
        this.rootView = rootView2;
        this.tabLayout = tabLayout;
        this.toolbar = rootView;
        this.viewPager = viewPager;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static TabbedLayoutFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        // parent only supplies layout params here; a null parent leaves the root without them.
        View rootView = inflater.inflate(R.layout.tabbed_layout_fragment, parent, false);
        // Every required child must be present; the first missing one is reported by its resource name.
        int id;
        missingId: {
            // The tabs are looked up first, so if both the tabs and the toolbar are absent the
            // message names tabbed_layout_tabs.
            id = R.id.tabbed_layout_tabs;
            TabLayout tabLayout = (TabLayout) ViewBindings.findChildViewById(rootView, id);
            if (tabLayout == null) {
                break missingId;
            }

            id = R.id.tabbed_layout_toolbar;
            Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.tabbed_layout_view_pager;
            ViewPager2 viewPager = (ViewPager2) ViewBindings.findChildViewById(rootView, id);
            if (viewPager == null) {
                break missingId;
            }

            // The cast runs after all three lookups, so a root of another type throws
            // ClassCastException only once every child exists.
            return new TabbedLayoutFragmentBinding(toolbar, (ConstraintLayout) rootView, viewPager,
                    tabLayout);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Inflates tabbed_layout_fragment; parent only supplies the layout params unless
     * attachToParent is true, when the new root is added to it.
     */
    public static TabbedLayoutFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        TabbedLayoutFragmentBinding binding = inflate(inflater, parent);
        // parent must be non-null when attaching, or addView throws NullPointerException.
        if (attachToParent) {
            parent.addView(binding.rootView);
        }
        return binding;
    }
}
