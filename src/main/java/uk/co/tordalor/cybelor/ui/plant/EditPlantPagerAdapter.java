/*
 * Backs the two-tab pager for editing a plant. Tab order is the declaration order of the Page
 * enum, and the page count equals its number of constants. createFragment maps a position to a
 * Page through fromPosition, then builds a new fragment for it. Each Page also supplies its tab
 * icon and title resources.
 */
package uk.co.tordalor.cybelor.ui.plant;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import kotlin.NoWhenBranchMatchedException;

import uk.co.tordalor.cybelor.R;
import uk.co.tordalor.cybelor.ui.plant.detail.EditPlantDetailFragment;
import uk.co.tordalor.cybelor.ui.plant.image.EditPlantImageFragment;

public final class EditPlantPagerAdapter extends FragmentStateAdapter {

    public EditPlantPagerAdapter(Fragment fragment) {
        super(fragment);
    }

    @Override
    public final Fragment createFragment(int position) {
        return Page.Companion.fromPosition(position).getFragment();
    }

    @Override
    public final int getItemCount() {
        // This equals the number of constants, so every pager position maps to a constant in
        // fromPosition.
        return Page.values().length;
    }

    /**
     * Declaration order defines the tab positions: detail is 0 and image is 1.
     */
    public static enum Page {
        detail,
        image;

        public static final Companion Companion = new Companion(0);
        /**
         * The first declared constant, detail. It is initialised after the constants, so values()
         * is already populated.
         */
        private static final Page default_ = values()[0];

        /**
         * Exposes the default page to code outside the enum.
         */
        public static final Page access$getDefault$cp() {
            return default_;
        }

        /**
         * Returns a new fragment instance on every call; instances are not cached.
         */
        public final Fragment getFragment() {
            Fragment fragment;
            switch (this) {
                case detail:
                    fragment = new EditPlantDetailFragment();
                    break;
                case image:
                    fragment = new EditPlantImageFragment();
                    break;
                default:
                    // Unreachable while the switch covers every constant. It throws if a constant
                    // is added without a case.
                    throw new NoWhenBranchMatchedException();
            }
            return fragment;
        }

        public final int getTabIcon() {
            int icon;
            switch (this) {
                case detail:
                    icon = R.drawable.ic_outline_description_24;
                    break;
                case image:
                    icon = R.drawable.ic_photo_white_24;
                    break;
                default:
                    // Like the other switches, this needs a case for any new constant.
                    throw new NoWhenBranchMatchedException();
            }
            return icon;
        }

        public final int getTabTitle() {
            int title;
            switch (this) {
                case detail:
                    title = R.string.title_details;
                    break;
                case image:
                    title = R.string.title_images;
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
                // Linear search by ordinal. Position 1 returns image; position 2 or -1 finds
                // nothing and throws IllegalArgumentException.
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
