package uk.co.tordalor.cybelor.databinding;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

/**
 * Holds the views of the area fragment layout.
 */
public final class AreaFragmentBinding implements ViewBinding {
	@NonNull
	public final ConstraintLayout rootView;

	@NonNull
	public final Toolbar toolbar;

	@NonNull
	public final TabLayout tabLayout;

	@NonNull
	public final ViewPager2 viewPager;

	/**
	 * The parameter order differs from the field order: toolbar comes first, then the root view,
	 * the pager and the tabs.
	 */
	public AreaFragmentBinding(@NonNull Toolbar toolbar, @NonNull ConstraintLayout rootView,
	                           @NonNull ViewPager2 viewPager, @NonNull TabLayout tabLayout) {
		this.rootView = rootView;
		this.toolbar = toolbar;
		this.tabLayout = tabLayout;
		this.viewPager = viewPager;
	}

	@Override
	@NonNull
	public ConstraintLayout getRoot() {
		return rootView;
	}
}
