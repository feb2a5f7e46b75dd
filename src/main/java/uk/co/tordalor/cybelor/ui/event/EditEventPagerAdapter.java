/*
 * Supplies the pages of a two-tab ViewPager2 for editing an event: a details form and an image
 * page. The nested Page enum drives the adapter. getItemCount counts its constants, and
 * createFragment turns a position into a constant by ordinal and asks that constant for its
 * fragment. Each constant also supplies the drawable and string resource ids for its tab.
 * Reordering the constants therefore moves a page, its fragment and its tab resources together,
 * and the index constants must follow.
 */
package uk.co.tordalor.cybelor.ui.event;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import kotlin.jvm.internal.Intrinsics;

import kotlin.NoWhenBranchMatchedException;

import uk.co.tordalor.cybelor.R;
import uk.co.tordalor.cybelor.ui.event.detail.EditEventDetailFragment;
import uk.co.tordalor.cybelor.ui.event.image.EditEventImageFragment;

/**
 * FragmentStateAdapter hosts the pages in the given fragment's child fragment manager and ties
 * them to that fragment's lifecycle.
 */
public final class EditEventPagerAdapter extends FragmentStateAdapter {
    /**
     * The tabs' positions: Page.detail's and Page.image's ordinals.
     */
    public static final int DETAILS_PAGE_INDEX = 0;
    public static final int IMAGES_PAGE_INDEX = 1;

    public EditEventPagerAdapter(Fragment fragment) {
        super(fragment);
        Intrinsics.checkNotNullParameter(fragment, "fragment");
    }

    @Override
    public final Fragment createFragment(int position) {
        // ViewPager2 asks only for positions 0 to getItemCount()-1, so fromOrdinal always finds a
        // constant here. For example, position 1 gives image and a new EditEventImageFragment. A
        // fresh fragment is built on every call because the adapter itself keeps and restores the
        // instances it is handed.
        return Page.Companion.fromOrdinal(position).getFragment();
    }

    @Override
    public final int getItemCount() {
        // Gives two, one page per Page constant, so a new constant adds a page once it has its own
        // cases in the switches below.
        return Page.values().length;
    }

    public enum Page {

        detail,
        image;

        public static final Companion Companion = new Companion(0);
        /**
         * Holds the first declared constant, detail.
         */
        private static final Page default_ = values()[0];

        public static final Page access$getDefault$cp() {
            return default_;
        }

        public static final class Companion {

            /**
             * Scans the constants in order for a matching ordinal. Any value outside 0..1, such as
             * -1 or 2, leaves page null after the loop and throws IllegalArgumentException instead
             * of returning null.
             */
            public final Page fromOrdinal(int ordinal) {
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
                    if (page.ordinal() == ordinal) {
                        break;
                    }
                    index++;
                }
                if (page == null) {
                    throw new IllegalArgumentException();
                }
                return page;
            }

            private Companion() {
            }

            public Companion(int marker) {
                this();
            }
        }

        public final Fragment getFragment() {
            Fragment fragment;
            // Each switch in this enum ends in a default that throws NoWhenBranchMatchedException,
            // so a constant added without its own case fails at runtime here.
            switch (this) {
                case detail: {
                    fragment = new EditEventDetailFragment();
                    break;
                }
                case image: {
                    fragment = new EditEventImageFragment();
                    break;
                }
                default: {
                    throw new NoWhenBranchMatchedException();
                }
            }

            return fragment;
        }

        /**
         * Returns the drawable resource id for this page's tab.
         */
        public final int getTabIcon() {
            int icon;
            switch (this) {
                case detail: {
                    icon = R.drawable.ic_outline_description_24;
                    break;
                }
                case image: {
                    icon = R.drawable.ic_photo_white_24;
                    break;
                }
                default: {
                    throw new NoWhenBranchMatchedException();
                }
            }

            return icon;
        }

        /**
         * Returns the string resource id for this page's tab label.
         */
        public final int getTabTitle() {
            int title;
            switch (this) {
                case detail: {
                    title = R.string.title_details;
                    break;
                }
                case image: {
                    title = R.string.title_images;
                    break;
                }
                default: {
                    throw new NoWhenBranchMatchedException();
                }
            }

            return title;
        }
    }

}
