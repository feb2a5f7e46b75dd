/*
 * Binds the garden tab screen layout to typed fields. inflate creates the view tree and passes its
 * root to bind, which finds four children in a fixed order. bind returns a binding only when all
 * four are present; otherwise it throws with the name of the first missing id. The hint card is
 * typed as HintView, so the layout must place that class at hint_view for the cast in bind to
 * pass.
 */
package uk.co.tordalor.cybelor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import uk.co.tordalor.cybelor.R;
import uk.co.tordalor.cybelor.view.HintView;

/**
 * Holds the garden screen: toolbar, hint card, tabs and page pager.
 */
public final class GardenFragmentBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final Toolbar gardenToolbar;

    @NonNull
    public final HintView hintView;

    @NonNull
    public final TabLayout tabLayoutGarden;

    @NonNull
    public final ViewPager2 viewPagerGarden;

    /**
     * Only stores the views it is given; callers that construct a binding directly bypass the
     * presence checks that bind performs.
     */
    public GardenFragmentBinding(@NonNull ConstraintLayout rootView, @NonNull Toolbar gardenToolbar,
            @NonNull HintView hintView, @NonNull TabLayout tabLayoutGarden,
            @NonNull ViewPager2 viewPagerGarden) {
        this.rootView = rootView;
        this.gardenToolbar = gardenToolbar;
        this.hintView = hintView;
        this.tabLayoutGarden = tabLayoutGarden;
        this.viewPagerGarden = viewPagerGarden;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates garden_fragment; parent only supplies the layout params unless attachToParent is true.
     */
    @NonNull
    public static GardenFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflates without attaching and then adds the root to parent only when asked. parent must
        // be non-null when attachToParent is true, since addView is called on it.
        View root = inflater.inflate(R.layout.garden_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up each required child by id and throws NullPointerException naming the first id that
     * is not found.
     */
    @NonNull
    public static GardenFragmentBinding bind(@NonNull View rootView) {
        int id;
        // Each failed lookup breaks out here with id left at that lookup, so the throw reports
        // only the first gap; for example, with garden_toolbar present and hint_view absent, id is
        // hint_view and tab_layout_garden is never checked.
        missingId: {
            id = R.id.garden_toolbar;
            Toolbar gardenToolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
            if (gardenToolbar == null) {
                break missingId;
            }

            id = R.id.hint_view;
            // The cast throws ClassCastException if the view at hint_view is not a HintView, which
            // is a different failure from the NullPointerException thrown for an absent view.
            HintView hintView = (HintView) ViewBindings.findChildViewById(rootView, id);
            if (hintView == null) {
                break missingId;
            }

            id = R.id.tab_layout_garden;
            TabLayout tabLayoutGarden = (TabLayout) ViewBindings.findChildViewById(rootView, id);
            if (tabLayoutGarden == null) {
                break missingId;
            }

            id = R.id.view_pager_garden;
            ViewPager2 viewPagerGarden = (ViewPager2) ViewBindings.findChildViewById(rootView, id);
            if (viewPagerGarden == null) {
                break missingId;
            }

            return new GardenFragmentBinding((ConstraintLayout) rootView, gardenToolbar, hintView,
                    tabLayoutGarden, viewPagerGarden);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
