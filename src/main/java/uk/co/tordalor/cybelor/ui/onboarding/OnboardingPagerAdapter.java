/*
 * Feeds the onboarding pager with one OnboardingPageFragment per page in the flow's list, in list
 * order. Each fragment gets the page's enum ordinal as an argument and is told whether it is the
 * last page.
 */
package uk.co.tordalor.cybelor.ui.onboarding;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.List;

public final class OnboardingPagerAdapter extends FragmentStateAdapter {
    public final List<OnboardingPage> pages;

    public OnboardingPagerAdapter(Fragment fragment, OnboardingFlow flow) {
        super(fragment);
        pages = flow.getPages();
    }

    @Override
    public final Fragment createFragment(int position) {
        OnboardingPage page = pages.get(position);
        Bundle bundle = new Bundle();
        bundle.putInt(OnboardingPageFragment.pageArgKey, page.ordinal());
        OnboardingPageFragment fragment = new OnboardingPageFragment();
        fragment.setArguments(bundle);
        // For example, with 3 pages only position 2 is marked last, so only that page shows the
        // get-started button.
        fragment.isLastPage = position == getItemCount() - 1;
        return fragment;
    }

    @Override
    public final int getItemCount() {
        return pages.size();
    }
}
