/*
 * Shows one event read-only inside a parent fragment's pager: a header title, a detail block, and
 * a swipeable image slider with a tab strip following it. onCreate fetches the EventViewModel
 * scoped to the parent. onCreateView inflates the layout and binds its views by hand, failing with
 * the name of the first missing view. onViewCreated wires the slider and tab strip, then observes
 * the event and its images for as long as the view lives. The two observer callbacks, showEvent
 * and showImages, write into binding, which exists only between onCreateView and onDestroyView.
 */
package uk.co.tordalor.cybelor.ui.event.detail;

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

import kotlin.jvm.internal.Intrinsics;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import java.util.ArrayList;
import java.util.List;

import uk.co.tordalor.cybelor.R;
import uk.co.tordalor.cybelor.databinding.BlockEventDetailBinding;
import uk.co.tordalor.cybelor.databinding.EventDetailFragmentBinding;
import uk.co.tordalor.cybelor.model.Image;
import uk.co.tordalor.cybelor.model.ParentType;
import uk.co.tordalor.cybelor.model.Status;
import uk.co.tordalor.cybelor.model.TimelineEvent;
import uk.co.tordalor.cybelor.ui.event.EventViewModel;
import uk.co.tordalor.cybelor.ui.garden.detail.ImageSliderAdapter;
import uk.co.tordalor.cybelor.utils.BindingUtils;
import uk.co.tordalor.cybelor.utils.ContextKt;
import uk.co.tordalor.cybelor.utils.analytics.Analytics;
import uk.co.tordalor.cybelor.utils.analytics.AnalyticsFirebaseImpl;
import uk.co.tordalor.cybelor.utils.analytics.AnalyticsScreen;
import uk.co.tordalor.cybelor.utils.image.ImageHelper;

public final class EventDetailFragment extends Fragment {

    public EventDetailFragmentBinding binding;
    public EventViewModel viewModel;
    public static final int defaultIndex = 0;

    static {
        new Companion(0);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Throws IllegalStateException when no parent fragment hosts this one.
        Fragment parentFragment = this.requireParentFragment();
        Intrinsics.checkNotNullExpressionValue(parentFragment, "requireParentFragment()");
        // Parent scope means this page shares the event and image data with any sibling page
        // created under the same parent.
        this.viewModel = (EventViewModel) new ViewModelProvider(parentFragment,
                ContextKt.getCybeLor(this).getViewModelFactory()).get(EventViewModel.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        View view = inflater.inflate(R.layout.event_detail_fragment, container, false);
        // missingId always names the outer view about to be checked, starting with the detail
        // block. If the block itself is absent, the code skips the labelled block and reaches the
        // final throw with this id.
        int missingId = R.id.block_event_detail;
        View blockView = ViewBindings.findChildViewById(view, R.id.block_event_detail);
        // Look up every required view; the first missing one is reported by its resource name
        lookup: {
            // Inside the block, missingBlockId is advanced before each lookup so a failed lookup
            // leaves it naming that view. For example, if label_title is absent, the chain stops
            // with missingBlockId set to label_title, and the NullPointerException below reports
            // that resource name.
            if(blockView != null) {
                int missingBlockId = R.id.barrier_col_1;
                // The barriers, the description, header and title labels, and the title text are
                // checked only for presence and are not kept.
                if((Barrier) ViewBindings.findChildViewById(blockView, R.id.barrier_col_1) != null) {
                    missingBlockId = R.id.barrier_row_1;
                    if((Barrier) ViewBindings.findChildViewById(blockView, R.id.barrier_row_1) != null) {
                        missingBlockId = R.id.barrier_row_2;
                        if((Barrier) ViewBindings.findChildViewById(blockView, R.id.barrier_row_2) != null) {
                            missingBlockId = R.id.barrier_row_3;
                            if((Barrier) ViewBindings.findChildViewById(blockView, R.id.barrier_row_3) != null) {
                                missingBlockId = R.id.label_description;
                                if((TextView) ViewBindings.findChildViewById(blockView, R.id.label_description) != null) {
                                    missingBlockId = R.id.label_detail_header;
                                    if((TextView) ViewBindings.findChildViewById(blockView, R.id.label_detail_header) != null) {
                                        missingBlockId = R.id.label_parent;
                                        TextView labelParent = (TextView) ViewBindings.findChildViewById(blockView, R.id.label_parent);
                                        if(labelParent != null) {
                                            missingBlockId = R.id.label_title;
                                            if((TextView) ViewBindings.findChildViewById(blockView, R.id.label_title) != null) {
                                                missingBlockId = R.id.text_view_date;
                                                TextView textViewDate = (TextView) ViewBindings.findChildViewById(blockView, R.id.text_view_date);
                                                if(textViewDate != null) {
                                                    missingBlockId = R.id.text_view_description;
                                                    TextView textViewDescription = (TextView) ViewBindings.findChildViewById(blockView,
                                                            R.id.text_view_description);
                                                    if(textViewDescription != null) {
                                                        missingBlockId = R.id.text_view_parent;
                                                        TextView textViewParent = (TextView) ViewBindings.findChildViewById(blockView,
                                                                R.id.text_view_parent);
                                                        if(textViewParent != null) {
                                                            missingBlockId = R.id.text_view_title;
                                                            if((TextView) ViewBindings.findChildViewById(blockView, R.id.text_view_title) != null) {
                                                                // Besides the block root, the block binding keeps
                                                                // only the four views that showEvent writes to.
                                                                BlockEventDetailBinding blockBinding = new BlockEventDetailBinding((ConstraintLayout) blockView,
                                                                        labelParent, textViewDate, textViewDescription, textViewParent);
                                                                // With the block complete, the same pattern
                                                                // continues through the root's own children, tracked
                                                                // by missingId.
                                                                missingId = R.id.guideline_collapsed;
                                                                if((Guideline) ViewBindings.findChildViewById(view, R.id.guideline_collapsed) != null) {
                                                                    missingId = R.id.guideline_expanded;
                                                                    if((Guideline) ViewBindings.findChildViewById(view, R.id.guideline_expanded) != null) {
                                                                        missingId = R.id.image_view_pager;
                                                                        ViewPager2 imageViewPager = (ViewPager2) ViewBindings.findChildViewById(view,
                                                                                R.id.image_view_pager);
                                                                        if(imageViewPager != null) {
                                                                            missingId = R.id.nested_scroll_view;
                                                                            if((NestedScrollView) ViewBindings.findChildViewById(view,
                                                                                    R.id.nested_scroll_view) != null) {
                                                                                missingId = R.id.tab_image_indicator;
                                                                                TabLayout tabImageIndicator = (TabLayout) ViewBindings.findChildViewById(view,
                                                                                        R.id.tab_image_indicator);
                                                                                if(tabImageIndicator != null) {
                                                                                    missingId = R.id.text_view_header_title;
                                                                                    TextView headerTitle = (TextView) ViewBindings.findChildViewById(view,
                                                                                            R.id.text_view_header_title);
                                                                                    if(headerTitle != null) {
                                                                                        missingId = R.id.view_gradient_overlay;
                                                                                        View gradientOverlay = ViewBindings.findChildViewById(view,
                                                                                                R.id.view_gradient_overlay);
                                                                                        if(gradientOverlay != null) {
                                                                                            // The inflated root must be a MotionLayout; any
                                                                                            // other type fails this cast with ClassCastException
                                                                                            // rather than the missing-view message.
                                                                                            MotionLayout root = (MotionLayout) view;
                                                                                            this.binding = new EventDetailFragmentBinding(root,
                                                                                                    blockBinding, imageViewPager, tabImageIndicator, headerTitle, gradientOverlay);
                                                                                            Intrinsics.checkNotNullExpressionValue(root, "binding.root");
                                                                                            // This is the only normal return: every checked view
                                                                                            // was found and binding is now set.
                                                                                            return root;
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                                // Reached when the block is complete but an outer
                                                                // view is missing, for example guideline_expanded.
                                                                // Breaking out skips the block's throw and reports
                                                                // missingId instead.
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
                // Reports a missing child of the detail block by its resource name.
                String resourceName = blockView.getResources().getResourceName(missingBlockId);
                throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
            }
        }
        // Reached either because the detail block itself is absent or through the break above.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Observers registered with the view lifecycle owner are removed at this point, and both
        // callbacks also return early while binding is null.
        this.binding = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        EventViewModel eventViewModel = this.viewModel;
        if(eventViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }

        Analytics analytics = eventViewModel.analytics;
        // Without analytics set, the screen view is not logged.
        if(analytics != null) {
            ((AnalyticsFirebaseImpl) analytics).logScreenView(AnalyticsScreen.eventDetailScreen, null);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        // binding is non-null here because onViewCreated runs after a successful onCreateView.
        EventDetailFragmentBinding eventDetailFragmentBinding0 = this.binding;
        Intrinsics.checkNotNull(eventDetailFragmentBinding0);
        ImageSliderAdapter imageSliderAdapter = new ImageSliderAdapter(ImageHelper.ImageType.garden);
        // The adapter must be installed before the mediator attaches, because
        // TabLayoutMediator.attach throws IllegalStateException on a ViewPager2 that has no
        // adapter.
        eventDetailFragmentBinding0.imageViewPager.setAdapter(imageSliderAdapter);
        EventDetailFragmentBinding eventDetailFragmentBinding1 = this.binding;
        Intrinsics.checkNotNull(eventDetailFragmentBinding1);
        eventDetailFragmentBinding1.imageViewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
            }
        });
        EventDetailFragmentBinding eventDetailFragmentBinding2 = this.binding;
        Intrinsics.checkNotNull(eventDetailFragmentBinding2);
        EventDetailFragmentBinding eventDetailFragmentBinding3 = this.binding;
        Intrinsics.checkNotNull(eventDetailFragmentBinding3);
        // Leaves every tab without text or icon, so the strip shows only how many images there are
        // and which one is selected.
        TabLayoutMediator.TabConfigurationStrategy tabConfigurer = (tab, position) -> { };
        TabLayout tabLayout = eventDetailFragmentBinding2.tabImageIndicator;
        ViewPager2 viewPager = eventDetailFragmentBinding3.imageViewPager;
        // The true argument makes the mediator rebuild its tabs whenever the adapter's data
        // changes, so the strip keeps one tab per image after showImages runs.
        TabLayoutMediator tabPagerMediator = new TabLayoutMediator(tabLayout, viewPager, true, tabConfigurer);
        tabPagerMediator.attach();
        Observer<TimelineEvent> eventObserver = this::showEvent;
        EventViewModel eventViewModel0 = this.viewModel;
        if(eventViewModel0 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }

        // Using the view lifecycle owner removes this observer at onDestroyView, so a recreated
        // view registers a fresh observer instead of stacking duplicates on the fragment.
        eventViewModel0.getEventLiveData().observe(this.getViewLifecycleOwner(), eventObserver);
        Observer<List<Image>> imagesObserver = this::showImages;
        EventViewModel eventViewModel1 = this.viewModel;
        if(eventViewModel1 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }

        // Images come from the image handler's own LiveData, separate from the event, so the two
        // callbacks can arrive in either order and each updates only its own part of the page.
        eventViewModel1.getImageHandler().getImages().observe(this.getViewLifecycleOwner(), imagesObserver);
    }

    /**
     * Shows the event: its title, date and description, and what it belongs to unless that is the
     * garden itself. An event not loaded yet leaves the page as it is.
     */
    private void showEvent(TimelineEvent event) {
        EventDetailFragmentBinding binding = this.binding;
        // A null binding, after onDestroyView, also leaves the page untouched.
        if (event == null || binding == null) {
            return;
        }
        binding.textViewHeaderTitle.setText(event.getTitle());
        BlockEventDetailBinding block = binding.blockEventDetail;
        block.textViewDate.setText(BindingUtils.formatDate(event.getDate()));
        block.textViewDescription.setText(event.getDescription());
        // For example, parent type garden hides both the label and the value; any other type, null
        // included, shows them.
        int parentVisibility = event.getParentType() != ParentType.garden ? View.VISIBLE : View.GONE;
        block.labelParent.setVisibility(parentVisibility);
        block.textViewParent.setVisibility(parentVisibility);
        // The parent title is set whether or not the row is visible.
        block.textViewParent.setText(event.getParentTitle());
    }

    /**
     * Shows the images not marked deleted in the slider, the feature image first.
     */
    private void showImages(List<Image> images) {
        EventDetailFragmentBinding binding = this.binding;
        if (images == null || binding == null) {
            return;
        }
        List<String> imageUids = new ArrayList<>();
        // For example, [A, B (feature), C (deleted), D] becomes [B, A, D]; an empty or fully
        // deleted list leaves the slider with no pages.
        for (Image image : images) {
            if (image.getStatus() == Status.deleted) {
                continue;
            }
            if (image.isFeature()) {
                // Because each feature image is inserted at index 0, the last one met comes first
                // when there are several: [F1, X, F2] becomes [F2, F1, X].
                imageUids.add(0, image.getUid());
            } else {
                imageUids.add(image.getUid());
            }
        }
        // The cast holds because onViewCreated installed an ImageSliderAdapter before it
        // registered this observer.
        ImageSliderAdapter adapter = (ImageSliderAdapter) binding.imageViewPager.getAdapter();
        // Replaces the adapter's list instead of editing it, then redraws every page; the
        // mediator's auto refresh makes the tab count follow.
        adapter.imageUids = imageUids;
        adapter.notifyDataSetChanged();
    }

    public static final class Companion {

        public Companion(int marker) {
            this();
        }

        private Companion() {
        }
    }
}
