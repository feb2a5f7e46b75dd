/*
 * Supplies the settings screen's pager with one fragment per visible settings page. All four pages
 * start visible in a fixed order, and any of them can be hidden by clearing its isVisible flag.
 * Every position the pager passes in is an index into the visible pages only, and that list is
 * recomputed on each call. The Page enum holds each page's fragment, menu, tab title and icon, and
 * its ordinal serves as a stable item id so fragments follow their page when other pages are
 * hidden.
 */
package uk.co.tordalor.cybelor.ui.settings;

import androidx.annotation.DrawableRes;
import androidx.annotation.MenuRes;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import kotlin.NoWhenBranchMatchedException;

import kotlin.collections.CollectionsKt;

import uk.co.tordalor.cybelor.R;
import uk.co.tordalor.cybelor.ui.settings.garden.SettingsGardenFragment;
import uk.co.tordalor.cybelor.ui.settings.subscription.SettingsSubscriptionFragment;
import uk.co.tordalor.cybelor.ui.settings.support.SettingsSupportFragment;
import uk.co.tordalor.cybelor.ui.settings.user.SettingsUserFragment;

public final class SettingsPagerAdapter extends FragmentStateAdapter {

    /**
     * The order here sets the tab order; Page ordinals follow the same order, so with all pages
     * visible each position equals its id.
     */
    public final List<TabPage> tabPages = CollectionsKt.listOf(new TabPage[]{new TabPage(Page.garden),
                new TabPage(Page.user),
                new TabPage(Page.subscription),
                new TabPage(Page.support)
            });

    public SettingsPagerAdapter(@NonNull Fragment fragment) {
        super(fragment);
    }

    @NonNull
    @Override
    public final Fragment createFragment(int position) {
        // Example: with user hidden, the visible list is garden, subscription, support, so
        // position 1 builds the subscription fragment.
        List<TabPage> pages = tabPages.stream()
                .filter(tabPage -> tabPage.isVisible)
                .collect(Collectors.toList());
        return pages.get(position)
                .page.getFragment();
    }

    @Override
    public final int getItemCount() {
        // Counts visible pages only, so hiding one page shrinks the pager by one.
        return (int) tabPages.stream().filter(tabPage -> tabPage.isVisible).count();
    }

    /**
     * A page keeps its id, its Page ordinal, when pages before it are hidden or shown, so the
     * pager moves its fragment along instead of showing another page's fragment at its old place.
     */
    @Override
    public final long getItemId(int position) {
        return tabPages.stream()
                .filter(tabPage -> tabPage.isVisible)
                .collect(Collectors.toList())
                .get(position).page.ordinal();
    }

    @Override
    public final boolean containsItem(long itemId) {
        // True only for visible pages, so a fragment kept for a page that has since been hidden is
        // not treated as still present and can be removed.
        return tabPages.stream().anyMatch(tabPage -> tabPage.isVisible && tabPage.page.ordinal() == itemId);
    }

    public enum Page {
        garden, user, subscription, support;

        public static final Companion Companion = new Companion();

        public static Page fromOrdinal(int index) {
            return Companion.fromOrdinal(index);
        }
        public static final Page DEFAULT;
        static { DEFAULT = Page.values()[0]; }

        public final Fragment getFragment() {
            switch (this) {
                case garden: return new SettingsGardenFragment();
                case user: return new SettingsUserFragment();
                case subscription: return new SettingsSubscriptionFragment();
                case support: return new SettingsSupportFragment();
            }
            // Reached only if a constant is added without a branch here; the same holds for the
            // switches below.
            throw new NoWhenBranchMatchedException();
        }

        @MenuRes
        public final int getMenu() {
            switch (this) {
                case garden:
                case user:
                case support:
                    // Garden, user and support share one options menu; only subscription has its
                    // own.
                    return R.menu.settings_menu;
                case subscription:
                    return R.menu.settings_subscription_menu;
            }
            throw new NoWhenBranchMatchedException();
        }

        @StringRes
        public final int getTabTitle() {
            switch (this) {
                case garden: return R.string.title_garden;
                case user: return R.string.title_user;
                case subscription: return R.string.title_subscription;
                case support: return R.string.title_support;
            }
            throw new NoWhenBranchMatchedException();
        }

        @DrawableRes
        public final int getTabIcon() {
            switch (this) {
                case garden: return  R.drawable.ic_outline_garden_white;
                case user: return R.drawable.ic_outline_person_24;
                case subscription: return R.drawable.ic_subscriptions_white_24;
                case support: return R.drawable.ic_help_center_white_24;
            }
            throw new NoWhenBranchMatchedException();
        }

        public static final class Companion {
            private Companion() {}

            public static Page fromOrdinal(int index) {
                // Linear search over the constants; any index outside 0 to 3, such as 4 or -1,
                // throws IllegalArgumentException.
                return Arrays.stream(Page.values())
                        .filter(it -> it.ordinal() == index)
                        .findFirst().orElseThrow(IllegalArgumentException::new);
            }
        }

    }

    public static final class TabPage {
        @NonNull public final Page page;
        /**
         * Mutable so that pages can be hidden after construction; the adapter reads it on every
         * call rather than caching it.
         */
        public boolean isVisible;
        public TabPage(@NonNull Page page) {
            this.page = page;
            this.isVisible = true;
        }

        @Override
        public final boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof TabPage)) {
                return false;
            }
            TabPage other = (TabPage) o;
            if (page != other.page) {
                return false;
            }
            // Two entries are equal only when both the page and its visibility match, so the same
            // page hidden and shown compares unequal.
            return isVisible == other.isVisible;
        }

        @Override
        public final int hashCode() {
            // Kept in step with equals by mixing in visibility, so flipping isVisible changes the
            // hash.
            return page.hashCode() * 31 + (isVisible ? 1 : 0);
        }

        @Override
        public final String toString() {
            return "TabPage(page=" + page + ", isVisible=" + isVisible + ")";
        }
    }
}
