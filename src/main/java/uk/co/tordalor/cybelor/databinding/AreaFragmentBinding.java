/*
 * Holds the views of an area screen: a ConstraintLayout root with a toolbar, a tab strip and a
 * ViewPager2. bind searches for the children one id at a time and builds the binding only when all
 * three are found. The root must itself be a ConstraintLayout, or the cast in bind fails.
 */
package uk.co.tordalor.cybelor.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;

import uk.co.tordalor.cybelor.R;

public final class AreaFragmentBinding implements ViewBinding {
	@NonNull
	public final ConstraintLayout rootView;

	@NonNull
	public final Toolbar areaToolbar;

	@NonNull
	public final TabLayout tabLayoutArea;

	@NonNull
	public final ViewPager2 viewPagerArea;

	public AreaFragmentBinding(@NonNull Toolbar toolbar, @NonNull ConstraintLayout rootView,
	                           @NonNull ViewPager2 viewPager, @NonNull TabLayout tabLayout) {
		this.rootView = rootView;
		this.areaToolbar = toolbar;
		this.tabLayoutArea = tabLayout;
		this.viewPagerArea = viewPager;
	}

	@Override
	@NonNull
	public ConstraintLayout getRoot() {
		return rootView;
	}

	/**
	 * Looks up the toolbar, tabs and pager of area_fragment and throws NullPointerException naming
	 * the first id that is not found.
	 */
	@NonNull
	public static AreaFragmentBinding bind(@NonNull View rootView) {
		int id;
		// The labelled block lets each failed lookup jump to the shared error code below, with id
		// still set to the view that was not found.
		missingId: {
			id = R.id.area_toolbar;
			Toolbar areaToolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
			if (areaToolbar == null) {
				break missingId;
			}
			id = R.id.tab_layout_area;
			TabLayout tabLayoutArea = (TabLayout) ViewBindings.findChildViewById(rootView, id);
			if (tabLayoutArea == null) {
				break missingId;
			}
			id = R.id.view_pager_area;
			ViewPager2 viewPagerArea = (ViewPager2) ViewBindings.findChildViewById(rootView, id);
			if (viewPagerArea == null) {
				break missingId;
			}
			// Arguments follow the constructor's order, with the toolbar before the root.
			return new AreaFragmentBinding(areaToolbar, (ConstraintLayout) rootView, viewPagerArea, tabLayoutArea);
		}
		// A layout without the pager, for example, throws with its resource name in the form
		// package:id/view_pager_area.
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
