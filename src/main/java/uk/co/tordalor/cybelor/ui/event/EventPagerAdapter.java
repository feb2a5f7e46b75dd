/*
 * Supplies the single page of a ViewPager2 that shows an event read-only, built like the edit
 * adapter. The Page enum holds one constant, detail. getItemCount counts the constants, and
 * createFragment maps a position to a constant by ordinal and asks it for its fragment. The
 * constant also gives the resource ids for its tab icon and title.
 */
package uk.co.tordalor.cybelor.ui.event;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import kotlin.jvm.internal.Intrinsics;

import kotlin.NoWhenBranchMatchedException;

import uk.co.tordalor.cybelor.R;
import uk.co.tordalor.cybelor.ui.event.detail.EventDetailFragment;

public final class EventPagerAdapter extends FragmentStateAdapter {
    /**
     * The position of the detail page's tab.
     */
    public static final int OVERVIEW_PAGE_INDEX = 0;

    public EventPagerAdapter(Fragment fragment) {
        super(fragment);
        Intrinsics.checkNotNullParameter(fragment, "fragment");
    }

    @Override
    public final Fragment createFragment(int position) {
        // Only position 0 exists, and it yields a new EventDetailFragment on each call.
        return Page.Companion.fromOrdinal(position).getFragment();
    }

    @Override
    public final int getItemCount() {
        // Gives one page.
        return Page.values().length;
    }

    public enum Page {

        detail;

        public static final Companion Companion = new Companion(0);
        private static final Page default_ = values()[0];

        public static final Page access$getDefault$cp() {
            return default_;
        }

        public static final class Companion {

            /**
             * Returns detail for 0; any other ordinal finds no match and throws
             * IllegalArgumentException.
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

        /**
         * The cases return directly; the throwing default is reached only by a constant without a
         * case.
         */
        public final Fragment getFragment() {
            switch (this) {
                case detail: {
                    return new EventDetailFragment();
                }
                default: {
                    throw new NoWhenBranchMatchedException();
                }
            }
        }

        /**
         * Uses the same icon and title resources as the edit adapter's detail tab.
         */
        public final int getTabIcon() {
            switch (this) {
                case detail: {
                    return R.drawable.ic_outline_description_24;
                }
                default: {
                    throw new NoWhenBranchMatchedException();
                }
            }
        }

        public final int getTabTitle() {
            switch (this) {
                case detail: {
                    return R.string.title_details;
                }
                default: {
                    throw new NoWhenBranchMatchedException();
                }
            }
        }
    }

}
