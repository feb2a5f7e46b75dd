/*
 * Backs the three-tab pager that shows a plant. The Page enum's declaration order fixes the tabs,
 * and its size fixes the page count. createFragment resolves a position through fromPosition and
 * builds a new fragment for that page. Each Page also reports whether it allows editing, its menu
 * resource, its tab icon and its tab title. A constant added without matching switch cases reaches
 * NoWhenBranchMatchedException.
 */
package uk.co.tordalor.cybelor.ui.plant;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import kotlin.NoWhenBranchMatchedException;

import uk.co.tordalor.cybelor.R;
import uk.co.tordalor.cybelor.ui.plant.detail.PlantDetailFragment;
import uk.co.tordalor.cybelor.ui.plant.events.EventsFragment;
import uk.co.tordalor.cybelor.ui.plant.tags.TagsFragment;

public final class PlantPagerAdapter extends FragmentStateAdapter {

    public PlantPagerAdapter(Fragment fragment) {
        super(fragment);
    }

    @Override
    public final Fragment createFragment(int position) {
        return Page.Companion.fromPosition(position).getFragment();
    }

    @Override
    public final int getItemCount() {
        // Matches the constant count, so fromPosition succeeds for every position the pager
        // requests.
        return Page.values().length;
    }

    /**
     * Tab positions follow declaration order: detail is 0, tag is 1 and events is 2.
     */
    public static enum Page {
        detail,
        tag,
        events;

        public static final Companion Companion = new Companion(0);
        /**
         * The first declared constant, detail, read after the constants are initialised.
         */
        private static final Page default_ = values()[0];

        /**
         * Exposes the default page to code outside the enum.
         */
        public static final Page access$getDefault$cp() {
            return default_;
        }

        /**
         * Only detail returns true; tag and events reset the default to false.
         */
        public final boolean getCanEdit() {
            boolean canEdit = true;
            switch (this) {
                case detail:
                    break;
                case tag:
                case events:
                    canEdit = false;
                    break;
                default:
                    throw new NoWhenBranchMatchedException();
            }
            return canEdit;
        }

        /**
         * A new fragment is created on each call.
         */
        public final Fragment getFragment() {
            Fragment fragment;
            switch (this) {
                case detail:
                    fragment = new PlantDetailFragment();
                    break;
                case tag:
                    fragment = new TagsFragment();
                    break;
                case events:
                    fragment = new EventsFragment();
                    break;
                default:
                    throw new NoWhenBranchMatchedException();
            }
            return fragment;
        }

        /**
         * Every page returns the same menu resource; the switch still forces a case for each
         * constant.
         */
        public final int getMenu() {
            switch (this) {
                case detail:
                case tag:
                case events:
                    return R.menu.item_menu;
                default:
                    throw new NoWhenBranchMatchedException();
            }
        }

        /**
         * Picks the drawable shown on the page's tab.
         */
        public final int getTabIcon() {
            int icon;
            switch (this) {
                case detail:
                    icon = R.drawable.ic_outline_description_24;
                    break;
                case tag:
                    icon = R.drawable.ic_outline_tag_24;
                    break;
                case events:
                    icon = R.drawable.ic_outline_event_note_24;
                    break;
                default:
                    throw new NoWhenBranchMatchedException();
            }
            return icon;
        }

        /**
         * Picks the string resource used as the page's tab label.
         */
        public final int getTabTitle() {
            int title;
            switch (this) {
                case detail:
                    title = R.string.title_details;
                    break;
                case tag:
                    title = R.string.title_tags;
                    break;
                case events:
                    title = R.string.title_timeline;
                    break;
                default:
                    throw new NoWhenBranchMatchedException();
            }
            return title;
        }

        public static final class Companion {
            public Companion(int i) {
                this();
            }

            // Looks up the page whose ordinal matches the pager position.
            public static Page fromPosition(int position) {
                // Scans the constants for a matching ordinal. Position 2 returns events; position
                // 3 or a negative value finds nothing and throws IllegalArgumentException.
                Page[] pages = Page.values();
                int length = pages.length;
                int index = 0;
                Page page;
                while (true) {
                    if (index >= length) {
                        page = null;
                        break;
                    }
                    page = pages[index];
                    if (page.ordinal() == position) {
                        break;
                    }
                    index++;
                }
                if (page == null) {
                    throw new IllegalArgumentException();
                }
                return page;
            }

            private Companion() {}
        }
    }
}
