/*
 * Shows one area: an image slider with a tab indicator, a title, and a block with the description,
 * notes, and chips for aspect and soil type. The AreaViewModel is scoped to the parent fragment,
 * so fragments under the same parent share it. onCreateView binds every required view by hand and
 * throws naming the first one missing. onViewCreated wires the slider, then observes the area and
 * its images on the view lifecycle. onDestroyView drops the binding, and both observer callbacks
 * check it for null before touching views.
 */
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
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import java.util.ArrayList;
import java.util.List;

import uk.co.tordalor.cybelor.R;
import uk.co.tordalor.cybelor.databinding.AreaDetailFragmentBinding;
import uk.co.tordalor.cybelor.databinding.BlockAreaDetailBinding;
import uk.co.tordalor.cybelor.model.Area;
import uk.co.tordalor.cybelor.model.Image;
import uk.co.tordalor.cybelor.model.Status;
import uk.co.tordalor.cybelor.ui.area.AreaViewModel;
import uk.co.tordalor.cybelor.ui.garden.detail.ImageSliderAdapter;
import uk.co.tordalor.cybelor.utils.ContextKt;
import uk.co.tordalor.cybelor.utils.analytics.Analytics;
import uk.co.tordalor.cybelor.utils.analytics.AnalyticsFirebaseImpl;
import uk.co.tordalor.cybelor.utils.analytics.AnalyticsScreen;
import uk.co.tordalor.cybelor.utils.image.ImageHelper;

public final class AreaDetailFragment extends Fragment {
    public static final int VIEW_TYPE = 0;
    /**
     * Non-null only between onCreateView and onDestroyView.
     */
    public AreaDetailFragmentBinding binding;
    /**
     * Set in onCreate. onViewCreated and onResume both rely on it being set.
     */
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
        // requireParentFragment throws IllegalStateException when this fragment is not nested in
        // another. The view model is keyed to that parent so siblings see the same instance.
        Fragment requireParentFragment = requireParentFragment();
        this.viewModel = (AreaViewModel) new ViewModelProvider(requireParentFragment, ContextKt.getCybeLor(this).getViewModelFactory()).get(AreaViewModel.class);
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.area_detail_fragment, viewGroup, false);
        // Starts as the block's id, so when the block itself is absent the final throw names it.
        int missingId = R.id.block_area_detail;
        View blockView = ViewBindings.findChildViewById(inflate, R.id.block_area_detail);
        // The label lets a miss in the root layout jump straight to the last throw, skipping the
        // block-level one.
        lookup:
        if (blockView != null) {
            // Each step records the id it is about to look up before checking it. When a check
            // fails, missingBlockId names exactly that view. Example: present barriers but no
            // chip_group_aspect leaves R.id.chip_group_aspect for the throw below.
            int missingBlockId = R.id.barrier_col_1;
            // Barriers, labels, the guidelines and the scroll view are only checked for presence.
            // None of them are kept in a binding.
            if (((Barrier) ViewBindings.findChildViewById(blockView, R.id.barrier_col_1)) != null) {
                missingBlockId = R.id.barrier_row_1;
                if (((Barrier) ViewBindings.findChildViewById(blockView, R.id.barrier_row_1)) != null) {
                    missingBlockId = R.id.barrier_row_2;
                    if (((Barrier) ViewBindings.findChildViewById(blockView, R.id.barrier_row_2)) != null) {
                        missingBlockId = R.id.barrier_row_3;
                        if (((Barrier) ViewBindings.findChildViewById(blockView, R.id.barrier_row_3)) != null) {
                            missingBlockId = R.id.chip_group_aspect;
                            ChipGroup chipGroup = (ChipGroup) ViewBindings.findChildViewById(blockView, R.id.chip_group_aspect);
                            if (chipGroup != null) {
                                missingBlockId = R.id.chip_group_soil_type;
                                ChipGroup chipGroup2 = (ChipGroup) ViewBindings.findChildViewById(blockView, R.id.chip_group_soil_type);
                                if (chipGroup2 != null) {
                                    missingBlockId = R.id.label_aspect;
                                    if (((TextView) ViewBindings.findChildViewById(blockView, R.id.label_aspect)) != null) {
                                        missingBlockId = R.id.label_description;
                                        if (((TextView) ViewBindings.findChildViewById(blockView, R.id.label_description)) != null) {
                                            missingBlockId = R.id.label_detail_header;
                                            if (((TextView) ViewBindings.findChildViewById(blockView, R.id.label_detail_header)) != null) {
                                                missingBlockId = R.id.label_notes_header;
                                                if (((TextView) ViewBindings.findChildViewById(blockView, R.id.label_notes_header)) != null) {
                                                    missingBlockId = R.id.label_soil_type;
                                                    if (((TextView) ViewBindings.findChildViewById(blockView, R.id.label_soil_type)) != null) {
                                                        missingBlockId = R.id.text_view_description;
                                                        TextView textView = (TextView) ViewBindings.findChildViewById(blockView, R.id.text_view_description);
                                                        if (textView != null) {
                                                            missingBlockId = R.id.text_view_note;
                                                            TextView textView2 = (TextView) ViewBindings.findChildViewById(blockView, R.id.text_view_note);
                                                            if (textView2 != null) {
                                                                // The block binding keeps only the two chip groups
                                                                // and the two text views that showArea writes to.
                                                                BlockAreaDetailBinding blockAreaDetailBinding = new BlockAreaDetailBinding((ConstraintLayout) blockView, chipGroup, chipGroup2, textView, textView2);
                                                                int rootId = R.id.guideline_collapsed;
                                                                // From here the lookups run against the root view
                                                                // rather than the block, and misses are recorded in
                                                                // rootId.
                                                                if (((Guideline) ViewBindings.findChildViewById(inflate, R.id.guideline_collapsed)) != null) {
                                                                    rootId = R.id.guideline_expanded;
                                                                    if (((Guideline) ViewBindings.findChildViewById(inflate, R.id.guideline_expanded)) != null) {
                                                                        rootId = R.id.image_view_pager;
                                                                        ViewPager2 viewPager2 = (ViewPager2) ViewBindings.findChildViewById(inflate, R.id.image_view_pager);
                                                                        if (viewPager2 != null) {
                                                                            rootId = R.id.nested_scroll_view;
                                                                            if (((NestedScrollView) ViewBindings.findChildViewById(inflate, R.id.nested_scroll_view)) != null) {
                                                                                rootId = R.id.tab_image_indicator;
                                                                                TabLayout tabLayout = (TabLayout) ViewBindings.findChildViewById(inflate, R.id.tab_image_indicator);
                                                                                if (tabLayout != null) {
                                                                                    rootId = R.id.text_view_header_title;
                                                                                    TextView textView3 = (TextView) ViewBindings.findChildViewById(inflate, R.id.text_view_header_title);
                                                                                    if (textView3 != null) {
                                                                                        rootId = R.id.view_gradient_overlay;
                                                                                        View gradientOverlay = ViewBindings.findChildViewById(inflate, R.id.view_gradient_overlay);
                                                                                        if (gradientOverlay != null) {
                                                                                            // The root of the layout must be a MotionLayout; any
                                                                                            // other root type throws ClassCastException here.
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
                                                                // Leaves the labelled block, so the throw below uses
                                                                // missingId and the root's resources.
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
            // Reached only when a view inside the block is missing. The name is resolved through
            // the block view's resources.
            throw new NullPointerException("Missing required view with ID: ".concat(blockView.getResources().getResourceName(missingBlockId)));
        }
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(missingId)));
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Drops the references into the destroyed view. Observers still queued test for null, so a
        // late update changes nothing.
        this.binding = null;
    }

    @Override
    public final void onResume() {
        super.onResume();
        AreaViewModel areaViewModel = this.viewModel;
        Analytics analytics = areaViewModel.analytics;
        // With no analytics instance, no screen view is logged. A non-null value must be an
        // AnalyticsFirebaseImpl, or the cast throws.
        if (analytics != null) {
            AnalyticsScreen analyticsScreen = AnalyticsScreen.areaDetailScreen;
            ((AnalyticsFirebaseImpl) analytics).logScreenView(analyticsScreen, null);
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        // The slider starts with no images. showImages later gives it a list of image uids.
        ImageSliderAdapter imageSliderAdapter = new ImageSliderAdapter(ImageHelper.ImageType.area);
        AreaDetailFragmentBinding areaDetailFragmentBinding = this.binding;
        areaDetailFragmentBinding.imageViewPager.setAdapter(imageSliderAdapter);
        AreaDetailFragmentBinding areaDetailFragmentBinding2 = this.binding;
        areaDetailFragmentBinding2.imageViewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public final void onPageSelected(int i) {
            }
        });
        AreaDetailFragmentBinding areaDetailFragmentBinding3 = this.binding;
        AreaDetailFragmentBinding areaDetailFragmentBinding4 = this.binding;
        TabLayout tabLayout = areaDetailFragmentBinding3.tabImageIndicator;
        ViewPager2 viewPager2 = areaDetailFragmentBinding4.imageViewPager;
        // attach() must come after setAdapter, or the mediator throws IllegalStateException. With
        // autoRefresh true, tabs are rebuilt whenever the adapter's data changes. The empty lambda
        // leaves each tab without text or icon.
        new TabLayoutMediator(tabLayout, viewPager2, true, (tab, position) -> { }).attach();
        Observer<Area> areaObserver = this::showArea;
        AreaViewModel areaViewModel = this.viewModel;
        // Observing with the view's lifecycle owner stops delivery when the view is destroyed. A
        // value already held is delivered once the view is started.
        areaViewModel.getArea().observe(getViewLifecycleOwner(), areaObserver);
        Observer<List<Image>> imagesObserver = this::showImages;
        AreaViewModel areaViewModel2 = this.viewModel;
        areaViewModel2.getImageHandler().getImages().observe(getViewLifecycleOwner(), imagesObserver);
    }

    /**
     * Shows the area: its name as the title, its description and notes, and one chip for each of
     * its aspects and soil types. An area not loaded yet leaves the page as it is.
     */
    private void showArea(Area area) {
        AreaDetailFragmentBinding binding = this.binding;
        if (area == null || binding == null) {
            return;
        }
        String name = area.getName();
        // A null name falls back to the default title string rather than showing an empty header.
        binding.textViewHeaderTitle.setText(name != null ? name : getString(R.string.default_area_name));
        BlockAreaDetailBinding block = binding.blockAreaDetail;
        block.textViewDescription.setText(area.getDescription());
        block.textViewNote.setText(area.getNote());
        showChips(block.chipGroupAspect, area.getAspect());
        showChips(block.chipGroupSoilType, area.getSoilType());
    }

    private static void showChips(ChipGroup chipGroup, List<String> values) {
        // Clearing first means a second delivery of the same area does not double the chips. A
        // null list leaves the group empty. Example: ["North", "South"] gives exactly two chips in
        // that order.
        chipGroup.removeAllViews();
        if (values == null) {
            return;
        }
        for (String value : values) {
            Chip chip = new Chip(chipGroup.getContext());
            chip.setText(value);
            chipGroup.addView(chip);
        }
    }

    /**
     * Shows the images not marked deleted in the slider, the feature image first.
     */
    private void showImages(List<Image> images) {
        AreaDetailFragmentBinding binding = this.binding;
        if (images == null || binding == null) {
            return;
        }
        List<String> imageUids = new ArrayList<>();
        for (Image image : images) {
            // Images whose status is deleted are skipped, so their uids never reach the slider.
            if (image.getStatus() == Status.deleted) {
                continue;
            }
            if (image.isFeature()) {
                // The feature image is inserted at the front. If several are marked, the last one
                // met ends up first. Example: A, B (feature), C (deleted), D gives B, A, D.
                imageUids.add(0, image.getUid());
            } else {
                imageUids.add(image.getUid());
            }
        }
        // This assumes the adapter set in onViewCreated is still attached.
        ImageSliderAdapter adapter = (ImageSliderAdapter) binding.imageViewPager.getAdapter();
        // The list is replaced whole. notifyDataSetChanged then redraws the pages, and the tab
        // indicator is rebuilt with them.
        adapter.imageUids = imageUids;
        adapter.notifyDataSetChanged();
    }
}
