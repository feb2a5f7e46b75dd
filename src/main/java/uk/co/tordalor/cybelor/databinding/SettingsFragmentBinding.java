package uk.co.tordalor.cybelor.databinding;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import uk.co.tordalor.cybelor.R;

/**
 * Holds the settings screen: its toolbar, the tab strip and the pager of settings pages.
 */
public final class SettingsFragmentBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    public final Toolbar settingsToolbar;

    public final TabLayout tabLayoutSettings;

    public final ViewPager2 viewPagerSettings;

    public SettingsFragmentBinding(ConstraintLayout rootView, Toolbar settingsToolbar,
            TabLayout tabLayoutSettings, ViewPager2 viewPagerSettings) {
        this.rootView = rootView;
        this.settingsToolbar = settingsToolbar;
        this.tabLayoutSettings = tabLayoutSettings;
        this.viewPagerSettings = viewPagerSettings;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Binds an already inflated settings_fragment. It throws NullPointerException for the first
     * absent view, in the order listed.
     */
    public static SettingsFragmentBinding bind(View rootView) {
        // Every required child must be present; the first missing one is reported by its resource name.
        int id;
        missingId: {
            id = R.id.settings_toolbar;
            Toolbar settingsToolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
            if (settingsToolbar == null) {
                break missingId;
            }

            id = R.id.tab_layout_settings;
            TabLayout tabLayoutSettings = (TabLayout) ViewBindings.findChildViewById(rootView, id);
            if (tabLayoutSettings == null) {
                break missingId;
            }

            id = R.id.view_pager_settings;
            ViewPager2 viewPagerSettings = (ViewPager2) ViewBindings.findChildViewById(rootView, id);
            if (viewPagerSettings == null) {
                break missingId;
            }

            // The layout root must be a ConstraintLayout, or this cast throws.
            return new SettingsFragmentBinding((ConstraintLayout) rootView, settingsToolbar,
                    tabLayoutSettings, viewPagerSettings);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
