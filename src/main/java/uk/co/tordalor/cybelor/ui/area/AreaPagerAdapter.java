package uk.co.tordalor.cybelor.ui.area;

import androidx.annotation.DrawableRes;
import androidx.annotation.MenuRes;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import kotlin.jvm.internal.Intrinsics;

import kotlin.NoWhenBranchMatchedException;

import uk.co.tordalor.cybelor.R;
import uk.co.tordalor.cybelor.ui.area.assistant.AssistantFragment;
import uk.co.tordalor.cybelor.ui.area.detail.AreaDetailFragment;
import uk.co.tordalor.cybelor.ui.area.events.EventsFragment;
import uk.co.tordalor.cybelor.ui.area.plants.AreaPlantsFragment;

/**
 * View Pager adapter for the areas view pager.
 */
public final class AreaPagerAdapter extends FragmentStateAdapter {
    /**
     * Creates an adapter with the specified fragment.
     *
     * @param fragment owning fragment
     */
    public AreaPagerAdapter(@NonNull Fragment fragment) {
        super(fragment);
        Intrinsics.checkNotNullParameter(fragment, "fragment");
    }

    /**
     * Gets the tab item.
     *
     * @return number of tab items
     */
    @Override
    public final int getItemCount() {
        // The count follows the enum, so positions 0 to 3 each map to a constant, and adding a
        // constant adds a tab.
        return AreaPagerAdapter.Page.values().length;
    }

    /**
     * Creates the fragment for the specified tab.
     *
     * @param position position of the tab ( zero based )
     */
    @NonNull
    @Override
    public final Fragment createFragment(int position) {
        // Each call builds a new fragment. A position outside the enum throws
        // IllegalArgumentException.
        return AreaPagerAdapter.Page.Companion.fromOrdinal(position).getFragment();
    }

    /**
     * Declaration order is tab order: detail, assistant, plants, events. Positions are matched by
     * ordinal, so reordering the constants moves tabs and changes which fragment each position
     * gets.
     */
    public static enum Page {
        detail,
        assistant,
        plants,
        events;

        public static final Companion Companion = new Companion(0);
        @NonNull
        private static final Page default_ = values()[0];

        /** The tab title.
         *
         * @return returns the ID of the tab title.
         */
        @StringRes
        public final int getTabTitle() {
            switch (this) {
                case detail:
                    return R.string.title_details;
                case plants:
                    return R.string.title_plants;
                case events:
                    return R.string.title_timeline;
                case assistant:
                    return R.string.title_assistant;
                default:
                    // Unreachable with the current constants. A new constant without a case here
                    // fails at run time, not at compile time.
                    throw new NoWhenBranchMatchedException();
            }
        }

        /** The icon to show on the tab.
         *
         * @return ID of the icon drawable.
         */
        @DrawableRes
        public final int getTabIcon() {
            switch (this) {
                case detail:
                    return R.drawable.ic_outline_description_24;
                case plants:
                    return R.drawable.ic_outline_flower_white_24;
                case events:
                    return R.drawable.ic_outline_event_note_24;
                case assistant:
                    return R.drawable.ic_assistant_48;
                default:
                    throw new NoWhenBranchMatchedException();
            }
        }

        /** The options menu for the tab.
         *
         * @return ID of the options menu.
         */
        @MenuRes
        public final int getMenu() {
            // Every page shares the same options menu.
            switch (this) {
                    case detail:
                    case plants:
                    case events:
                    case assistant:
                        return R.menu.item_menu;
                    default:
                        throw new NoWhenBranchMatchedException();
            }
        }

        /** Shows a new badge icon in the toolbar.
         *
         * @return if true shows the new badge.
         */
        public final boolean getShowNewBadge() {
            // Only the assistant tab shows the new badge.
            switch (this) {
                case detail:
                case plants:
                case events:
                    return false;
                case assistant:
                    return true;
                default:
                    throw new NoWhenBranchMatchedException();
            }
        }

        /**
         * Only the detail tab allows editing.
         */
        public final boolean getCanEdit() {
            switch (this) {
                case detail:
                    return true;
                case plants:
                case events:
                case assistant:
                    return false;
                default:
                    throw new NoWhenBranchMatchedException();
            }
        }

        /**
         * The assistant tab is the only editor-only page.
         */
        public final boolean getEditorOnly() {
            switch (this) {
                case detail:
                case plants:
                case events:
                    return false;
                case assistant:
                    return true;
                default:
                    throw new NoWhenBranchMatchedException();
            }
        }

        /**
         * Gets the fragment associated with the tab
         *
         * @return instance of the fragment
         */
        @NonNull
        public final Fragment getFragment() {
            // A new instance on every call, never a cached one, so each tab gets its own fragment.
            Fragment fragment;
            switch (this) {
                case detail:
                    fragment = new AreaDetailFragment();
                    break;
                case plants:
                    fragment = new AreaPlantsFragment();
                    break;
                case events:
                    fragment = new EventsFragment();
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
         * Page tab enum helper methods.
         */
        public static final class Companion {
            public Companion(int marker) {
                this();
            }

            /**
             * Returns the ViewPager enum element that matches ordinal.
             *
             * @throws IllegalArgumentException if no match.
             * @param ordinal ordinal to match
             * @return instance of the page if matched else throws.
             */
            @NonNull
            public static final Page fromOrdinal(int ordinal) {
                // Linear scan over the four constants. For example, 2 gives plants, while -1 or 4
                // matches nothing and throws.
                Page page = null;

                for (Page candidate : Page.values()) {
                    if (candidate.ordinal() == ordinal) {
                        page = candidate;
                        break;
                    }
                }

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
