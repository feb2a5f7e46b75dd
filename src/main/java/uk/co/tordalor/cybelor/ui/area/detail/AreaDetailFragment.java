package uk.co.tordalor.cybelor.ui.area.detail;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.chip.ChipGroup;
import com.google.android.material.tabs.TabLayout;

import handlers.AreaDetailObserver;

import observers.TabMediator;

import pager.PageCallback;

import strategies.TabStrategy;

import uk.co.tordalor.cybelor.R;
import uk.co.tordalor.cybelor.databinding.AreaDetailFragmentBinding;
import uk.co.tordalor.cybelor.databinding.BlockAreaDetailBinding;
import uk.co.tordalor.cybelor.ui.area.AreaViewModel;
import uk.co.tordalor.cybelor.ui.garden.detail.ImageSliderAdapter;
import uk.co.tordalor.cybelor.utils.ContextKt;
import uk.co.tordalor.cybelor.utils.analytics.Analytics;
import uk.co.tordalor.cybelor.utils.analytics.AnalyticsFirebaseImpl;
import uk.co.tordalor.cybelor.utils.analytics.AnalyticsScreen;
import uk.co.tordalor.cybelor.utils.image.ImageHelper;

import views.ViewFinder;

import wrappers.GoogleMapWrapper;

/**
 * Shows an area's details and its image slider. The view model is obtained using the parent
 * fragment.
 */
public final class AreaDetailFragment extends Fragment {
    public static final int VIEW_TYPE = 0;
    public AreaDetailFragmentBinding binding;
    public AreaViewModel viewModel;

    static {
        new Companion(0);
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(int i) {
            this();
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // requireParentFragment throws IllegalStateException when there is no parent fragment, so
        // this fragment must be added as a child of another fragment.
        Fragment requireParentFragment = requireParentFragment();
        this.viewModel = (AreaViewModel) new GoogleMapWrapper(requireParentFragment, ContextKt.getCybeLor(this).getViewModelFactory()).get(AreaViewModel.class);
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // The layout is bound by hand. attachToRoot is false because the fragment attaches the
        // returned view itself.
        View inflate = layoutInflater.inflate(R.layout.area_detail_fragment, viewGroup, false);
        // Holds the ID to report if a lookup fails. It starts as the block ID so that a missing
        // block is what gets named.
        int missingId = R.id.block_area_detail;
        View blockView = ViewFinder.findChildViewById(inflate, R.id.block_area_detail);
        // Each ID is stored just before its lookup, so the error names the first view that is
        // missing. Barriers, guidelines, labels and the scroll view are only checked for presence
        // and are not kept in a binding.
        lookup:
        if (blockView != null) {
            int missingBlockId = R.id.barrier_col_1;
            if (((Barrier) ViewFinder.findChildViewById(blockView, R.id.barrier_col_1)) != null) {
                missingBlockId = R.id.barrier_row_1;
                if (((Barrier) ViewFinder.findChildViewById(blockView, R.id.barrier_row_1)) != null) {
                    missingBlockId = R.id.barrier_row_2;
                    if (((Barrier) ViewFinder.findChildViewById(blockView, R.id.barrier_row_2)) != null) {
                        missingBlockId = R.id.barrier_row_3;
                        if (((Barrier) ViewFinder.findChildViewById(blockView, R.id.barrier_row_3)) != null) {
                            missingBlockId = R.id.chip_group_aspect;
                            ChipGroup chipGroup = (ChipGroup) ViewFinder.findChildViewById(blockView, R.id.chip_group_aspect);
                            if (chipGroup != null) {
                                missingBlockId = R.id.chip_group_soil_type;
                                ChipGroup chipGroup2 = (ChipGroup) ViewFinder.findChildViewById(blockView, R.id.chip_group_soil_type);
                                if (chipGroup2 != null) {
                                    missingBlockId = R.id.label_aspect;
                                    if (((TextView) ViewFinder.findChildViewById(blockView, R.id.label_aspect)) != null) {
                                        missingBlockId = R.id.label_description;
                                        if (((TextView) ViewFinder.findChildViewById(blockView, R.id.label_description)) != null) {
                                            missingBlockId = R.id.label_detail_header;
                                            if (((TextView) ViewFinder.findChildViewById(blockView, R.id.label_detail_header)) != null) {
                                                missingBlockId = R.id.label_notes_header;
                                                if (((TextView) ViewFinder.findChildViewById(blockView, R.id.label_notes_header)) != null) {
                                                    missingBlockId = R.id.label_soil_type;
                                                    if (((TextView) ViewFinder.findChildViewById(blockView, R.id.label_soil_type)) != null) {
                                                        missingBlockId = R.id.text_view_description;
                                                        TextView textView = (TextView) ViewFinder.findChildViewById(blockView, R.id.text_view_description);
                                                        if (textView != null) {
                                                            missingBlockId = R.id.text_view_note;
                                                            TextView textView2 = (TextView) ViewFinder.findChildViewById(blockView, R.id.text_view_note);
                                                            if (textView2 != null) {
                                                                // The block binding is built before the root-level
                                                                // views are checked, so a missing root view discards
                                                                // it.
                                                                BlockAreaDetailBinding blockAreaDetailBinding = new BlockAreaDetailBinding((ConstraintLayout) blockView, chipGroup, chipGroup2, textView, textView2);
                                                                int rootId = R.id.guideline_collapsed;
                                                                if (((Guideline) ViewFinder.findChildViewById(inflate, R.id.guideline_collapsed)) != null) {
                                                                    rootId = R.id.guideline_expanded;
                                                                    if (((Guideline) ViewFinder.findChildViewById(inflate, R.id.guideline_expanded)) != null) {
                                                                        rootId = R.id.image_view_pager;
                                                                        ViewPager2 viewPager2 = (ViewPager2) ViewFinder.findChildViewById(inflate, R.id.image_view_pager);
                                                                        if (viewPager2 != null) {
                                                                            rootId = R.id.nested_scroll_view;
                                                                            if (((NestedScrollView) ViewFinder.findChildViewById(inflate, R.id.nested_scroll_view)) != null) {
                                                                                rootId = R.id.tab_image_indicator;
                                                                                TabLayout tabLayout = (TabLayout) ViewFinder.findChildViewById(inflate, R.id.tab_image_indicator);
                                                                                if (tabLayout != null) {
                                                                                    rootId = R.id.text_view_header_title;
                                                                                    TextView textView3 = (TextView) ViewFinder.findChildViewById(inflate, R.id.text_view_header_title);
                                                                                    if (textView3 != null) {
                                                                                        rootId = R.id.view_gradient_overlay;
                                                                                        View gradientOverlay = ViewFinder.findChildViewById(inflate, R.id.view_gradient_overlay);
                                                                                        if (gradientOverlay != null) {
                                                                                            // The layout's root must be a MotionLayout,
                                                                                            // otherwise this cast throws.
                                                                                            MotionLayout root = (MotionLayout) inflate;
                                                                                            this.binding = new AreaDetailFragmentBinding(root, blockAreaDetailBinding, viewPager2, tabLayout, textView3, gradientOverlay);
                                                                                            return root;
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                                // A view of the root layout is missing: report it against the root.
                                                                missingId = rootId;
                                                                // Jumps to the final throw, which reports rootId
                                                                // against the root view's resources.
                                                                break lookup;
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Reached only when the block exists but one of its own children is missing.
            throw new NullPointerException("Missing required view with ID: ".concat(blockView.getResources().getResourceName(missingBlockId)));
        }
        // Reached when the block itself is missing, or through the break when a root-level view is
        // missing.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(missingId)));
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Cleared here. Code that reads binding must run only between onCreateView and
        // onDestroyView.
        this.binding = null;
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Set in onCreate, which always runs before onResume.
        AreaViewModel areaViewModel = this.viewModel;
        // When analytics is null, no screen view is logged. Any implementation other than
        // AnalyticsFirebaseImpl would fail the cast below.
        Analytics analytics = areaViewModel.analytics;
        if (analytics != null) {
            AnalyticsScreen analyticsScreen = AnalyticsScreen.areaDetailScreen;
            ((AnalyticsFirebaseImpl) analytics).logScreenView(analyticsScreen, null);
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        ImageSliderAdapter imageSliderAdapter = new ImageSliderAdapter(ImageHelper.ImageType.area);
        // Not null here, because onCreateView either set it or threw.
        AreaDetailFragmentBinding areaDetailFragmentBinding = this.binding;
        areaDetailFragmentBinding.imageViewPager.setAdapter(imageSliderAdapter);
        AreaDetailFragmentBinding areaDetailFragmentBinding2 = this.binding;
        areaDetailFragmentBinding2.imageViewPager.a(new PageCallback() {
            @Override
            public final void onPageChanged(int i) {
            }
        });
        AreaDetailFragmentBinding areaDetailFragmentBinding3 = this.binding;
        AreaDetailFragmentBinding areaDetailFragmentBinding4 = this.binding;
        TabLayout tabLayout = areaDetailFragmentBinding3.tabImageIndicator;
        ViewPager2 viewPager2 = areaDetailFragmentBinding4.imageViewPager;
        // Attached after the pager's adapter was set above.
        new TabMediator(tabLayout, viewPager2, true, new TabStrategy(14)).attach();
        AreaDetailObserver areaObserver = new AreaDetailObserver(this, 0);
        AreaViewModel areaViewModel = this.viewModel;
        // Observed with the view's lifecycle owner, so the observer is removed when the view is
        // destroyed, the same point at which binding is cleared. A recreated view registers fresh
        // observers without leaving the old ones behind.
        areaViewModel.getAreaState().observe(getViewLifecycleOwner(), areaObserver);
        AreaDetailObserver imagesObserver = new AreaDetailObserver(this, 1);
        AreaViewModel areaViewModel2 = this.viewModel;
        // Same lifecycle owner as the area observer above, for the same reason.
        areaViewModel2.getImageHandler().getImages().observe(getViewLifecycleOwner(), imagesObserver);
    }
}
