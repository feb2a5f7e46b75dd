/*
 * Maps the four edit-area tabs onto ViewPager2 pages, with the nested Page enum as the single list
 * of tabs. The pager asks getItemCount for the number of pages, which is the enum's size. It then
 * calls createFragment with a zero-based position, which fromOrdinal turns into a Page and
 * getFragment turns into a new fragment. The remaining Page getters map each constant to a title,
 * an icon or a badge flag.
 */
package uk.co.tordalor.cybelor.ui.area;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import kotlin.jvm.internal.Intrinsics;

import kotlin.NoWhenBranchMatchedException;

import uk.co.tordalor.cybelor.R;
import uk.co.tordalor.cybelor.ui.area.assistant.AssistantFragment;
import uk.co.tordalor.cybelor.ui.area.detail.EditAreaDetailFragment;
import uk.co.tordalor.cybelor.ui.area.image.EditAreaImageFragment;
import uk.co.tordalor.cybelor.ui.area.plants.EditAreaPlantsFragment;

/**
 * View pager adapter for the edit area tabs.
 */
public final class EditAreaPagerAdapter extends FragmentStateAdapter {
    /**
     * Constructs an instance of the pager adapter for the edit area fragment tabs.
     *
     * @param fragment fragment
     */
    public EditAreaPagerAdapter(@NonNull Fragment fragment) {
        // The superclass constructor must run first in Java, so the null check from the Kotlin
        // runtime only runs after super has returned.
        super(fragment);
        Intrinsics.checkNotNullParameter(fragment, "fragment");
    }

    @Override
    public final int getItemCount() {
        // Adding or removing a Page constant changes the tab count; with the four constants, the
        // valid positions are 0 to 3.
        return Page.values().length;
    }

    @NonNull
    @Override
    public final Fragment createFragment(int position) {
        // For example, position 2 resolves to plant and yields a new EditAreaPlantsFragment; a
        // position outside 0 to 3 throws IllegalArgumentException from fromOrdinal.
        return Page.Companion.fromOrdinal(position).getFragment();
    }

    /**
     * Declaration order is the tab order, because createFragment and fromOrdinal match positions
     * against ordinals; reordering these constants reorders the tabs.
     */
    public static enum Page {
        detail,
        assistant,
        plant,
        image;

        /**
         * The int-marker constructor only delegates to the private no-argument constructor.
         */
        public static final EditAreaPagerAdapter.Page.Companion Companion = new EditAreaPagerAdapter.Page.Companion(0);
        @NonNull
        private static final EditAreaPagerAdapter.Page default_ = values()[0];

        /**
         * Holds the title resource ID of the tab.
         *
         * @return resource ID.
         */
        @StringRes
        public final int getTabTitle() {
            // Every constant has a case, so default is reached only if a constant is added without
            // a matching case here.
            switch (this) {
                case detail:
                    return R.string.title_detail;
                case plant:
                    return R.string.title_plants;
                case image:
                    return R.string.title_images;
                case assistant:
                    return R.string.title_assistant;
                default:
                    throw new NoWhenBranchMatchedException();
            }
        }

        /**
         * Holds the tab icon resource ID of the tab.
         *
         * @return resource ID.
         */
        @DrawableRes
        public final int getTabIcon() {
            switch (this) {
                case detail:
                    return R.drawable.ic_outline_description_24;
                case plant:
                    return R.drawable.ic_outline_flower_white_24;
                case image:
                    return R.drawable.ic_photo_white_24;
                case assistant:
                    return R.drawable.ic_assistant_48;
                default:
                    throw new NoWhenBranchMatchedException();
            }
        }

        /**
         * New badge flag
         *
         * @return true to show the new badge.
         */
        public final boolean getShowNewBadge() {
            switch (this) {
                case detail:
                case plant:
                case image:
                    return false;
                case assistant:
                    // Only the assistant tab shows the new badge.
                    return true;
                default:
                    throw new NoWhenBranchMatchedException();
            }
        }

        /**
         * Holds the new instance of the fragment associated with the tab.
         *
         * @return new instance
         */
        @NonNull
        public final Fragment getFragment() {
            // Each call builds a fresh instance rather than caching one. The assistant tab uses
            // the same AssistantFragment class as AreaPagerAdapter's assistant page.
            Fragment fragment;
            switch (this) {
                case detail:
                    fragment = new EditAreaDetailFragment();
                    break;
                case plant:
                    fragment = new EditAreaPlantsFragment();
                    break;
                case image:
                    fragment = new EditAreaImageFragment();
                    break;
                case assistant:
                    fragment = new AssistantFragment();
                    break;
                default:
                    throw new NoWhenBranchMatchedException();
            }

            return fragment;
        }

        /**
         * Provides reverse lookup capabilities of the tab elements.
         */
        public static final class Companion {
            public Companion(int marker) {
                this();
            }

            /**
             * Converts from ordinal value to Page tab.
             *
             * @param ordinal ordinal value to convert.
             * @return page tab
             */
            @NonNull
            public static final Page fromOrdinal(int ordinal) {
                // A linear scan over values(); for example, ordinal 1 matches assistant on the
                // second iteration.
                EditAreaPagerAdapter.Page page = null;

                for (EditAreaPagerAdapter.Page candidate : EditAreaPagerAdapter.Page.values()) {
                    if (candidate.ordinal() == ordinal) {
                        page = candidate;
                        break;
                    }
                }

                // Reached for any ordinal without a constant, such as -1 or 4; the exception
                // carries no message.
                if (page == null) {
                    throw new IllegalArgumentException();
                }

                return page;
            }

            private Companion() {
            }
        }
    }
}
