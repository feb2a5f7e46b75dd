/*
 * Binds a plant screen made of a toolbar, a TabLayout and a ViewPager2 under a ConstraintLayout
 * root. inflate builds the layout, optionally attaches it to parent, then hands the root to bind,
 * which finds the three children or throws naming the first absent one.
 */
package uk.co.tordalor.cybelor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;

import uk.co.tordalor.cybelor.R;

public final class PlantFragmentBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    public final Toolbar plantToolbar;

    public final TabLayout tabLayoutPlant;

    public final ViewPager2 viewPagerPlant;

    /**
     * The first argument, named rootView, is the Toolbar and becomes plantToolbar; the second,
     * rootView2, is the root that getRoot returns. The pager comes before the tabs in this list.
     */
    public PlantFragmentBinding(Toolbar rootView,
            ConstraintLayout rootView2, ViewPager2 viewPager,
            TabLayout tabLayout) {
        this.rootView = rootView2;
        this.plantToolbar = rootView;
        this.tabLayoutPlant = tabLayout;
        this.viewPagerPlant = viewPager;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates plant_fragment; parent only supplies the layout params unless attachToParent is
     * true.
     */
    public static PlantFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Here the root is added to parent before bind runs, so if a child is missing the
        // exception is thrown while parent already holds the new view.
        View root = inflater.inflate(R.layout.plant_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Throws NullPointerException for the first absent view among the toolbar, tabs and pager.
     */
    public static PlantFragmentBinding bind(View rootView) {
        int id;
        // A failed lookup breaks out with id still naming the toolbar, tabs or pager, in that
        // search order.
        missingId: {
            id = R.id.plant_toolbar;
            Toolbar plantToolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
            if (plantToolbar == null) {
                break missingId;
            }

            id = R.id.tab_layout_plant;
            TabLayout tabLayoutPlant = (TabLayout) ViewBindings.findChildViewById(rootView, id);
            if (tabLayoutPlant == null) {
                break missingId;
            }

            id = R.id.view_pager_plant;
            ViewPager2 viewPagerPlant = (ViewPager2) ViewBindings.findChildViewById(rootView, id);
            if (viewPagerPlant == null) {
                break missingId;
            }

            // The cast comes after the three lookups, so a root that is not a ConstraintLayout
            // fails with ClassCastException only when all children exist.
            return new PlantFragmentBinding(plantToolbar, (ConstraintLayout) rootView, viewPagerPlant,
                    tabLayoutPlant);
        }
        // For a missing pager the message ends in the resource name :id/view_pager_plant.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
