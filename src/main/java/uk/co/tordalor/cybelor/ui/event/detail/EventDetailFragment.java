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
import androidx.viewpager2.widget.ViewPager2;

import callbacks.FragmentObserver;

import checks.ParamChecks;

import com.google.android.material.tabs.TabLayout;

import observers.TabPagerMediator;

import pager.PageCallback;

import providers.GoogleMapWrapper;

import tabs.TabConfigurer;

import views.RoomDatabaseKt;

import uk.co.tordalor.cybelor.R;
import uk.co.tordalor.cybelor.databinding.BlockEventDetailBinding;
import uk.co.tordalor.cybelor.databinding.EventDetailFragmentBinding;
import uk.co.tordalor.cybelor.ui.event.EventViewModel;
import uk.co.tordalor.cybelor.ui.garden.detail.ImageSliderAdapter;
import uk.co.tordalor.cybelor.utils.ContextKt;
import uk.co.tordalor.cybelor.utils.analytics.Analytics;
import uk.co.tordalor.cybelor.utils.analytics.AnalyticsFirebaseImpl;
import uk.co.tordalor.cybelor.utils.analytics.AnalyticsScreen;
import uk.co.tordalor.cybelor.utils.image.ImageHelper;

/**
 * Read-only event screen with an image pager. binding is non-null only between onCreateView and
 * onDestroyView.
 */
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
        // Uses the same parent-fragment owner as EditEventDetailFragment, so both request
        // EventViewModel for the hosting fragment.
        Fragment parentFragment = this.requireParentFragment();
        ParamChecks.checkNotNullExpressionValue(parentFragment, "requireParentFragment()");
        this.viewModel = (EventViewModel) new GoogleMapWrapper(parentFragment,
                ContextKt.getCybeLor(this).getViewModelFactory()).get(EventViewModel.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ParamChecks.checkNotNullParameter(inflater, "inflater");
        View view = inflater.inflate(R.layout.event_detail_fragment, container, false);
        // missingId holds the outer view being checked. It starts at the block, so a missing block
        // is reported under that name.
        int missingId = R.id.block_event_detail;
        View blockView = RoomDatabaseKt.findChildViewById(view, R.id.block_event_detail);
        // Look up every required view; the first missing one is reported by its resource name
        lookup: {
            if(blockView != null) {
                // missingBlockId is set before each child lookup. When a lookup fails, it already
                // holds the failing ID for the message thrown below.
                int missingBlockId = R.id.barrier_col_1;
                // The barriers, labels, guidelines and scroll view are only checked for presence.
                // They are kept in no binding, but the layout must still contain them.
                if((Barrier) RoomDatabaseKt.findChildViewById(blockView, R.id.barrier_col_1) != null) {
                    missingBlockId = R.id.barrier_row_1;
                    if((Barrier) RoomDatabaseKt.findChildViewById(blockView, R.id.barrier_row_1) != null) {
                        missingBlockId = R.id.barrier_row_2;
                        if((Barrier) RoomDatabaseKt.findChildViewById(blockView, R.id.barrier_row_2) != null) {
                            missingBlockId = R.id.barrier_row_3;
                            if((Barrier) RoomDatabaseKt.findChildViewById(blockView, R.id.barrier_row_3) != null) {
                                missingBlockId = R.id.label_description;
                                if((TextView) RoomDatabaseKt.findChildViewById(blockView, R.id.label_description) != null) {
                                    missingBlockId = R.id.label_detail_header;
                                    if((TextView) RoomDatabaseKt.findChildViewById(blockView, R.id.label_detail_header) != null) {
                                        missingBlockId = R.id.label_parent;
                                        TextView labelParent = (TextView) RoomDatabaseKt.findChildViewById(blockView, R.id.label_parent);
                                        if(labelParent != null) {
                                            missingBlockId = R.id.label_title;
                                            if((TextView) RoomDatabaseKt.findChildViewById(blockView, R.id.label_title) != null) {
                                                missingBlockId = R.id.text_view_date;
                                                TextView textViewDate = (TextView) RoomDatabaseKt.findChildViewById(blockView, R.id.text_view_date);
                                                if(textViewDate != null) {
                                                    missingBlockId = R.id.text_view_description;
                                                    TextView textViewDescription = (TextView) RoomDatabaseKt.findChildViewById(blockView,
                                                            R.id.text_view_description);
                                                    if(textViewDescription != null) {
                                                        missingBlockId = R.id.text_view_parent;
                                                        TextView textViewParent = (TextView) RoomDatabaseKt.findChildViewById(blockView,
                                                                R.id.text_view_parent);
                                                        if(textViewParent != null) {
                                                            missingBlockId = R.id.text_view_title;
                                                            if((TextView) RoomDatabaseKt.findChildViewById(blockView, R.id.text_view_title) != null) {
                                                                // The block binding keeps only the parent label and
                                                                // the date, description and parent texts.
                                                                BlockEventDetailBinding blockBinding = new BlockEventDetailBinding((ConstraintLayout) blockView,
                                                                        labelParent, textViewDate, textViewDescription, textViewParent);
                                                                // Outer views are checked only after every block
                                                                // child was found, so block failures are always
                                                                // reported first.
                                                                missingId = R.id.guideline_collapsed;
                                                                if((Guideline) RoomDatabaseKt.findChildViewById(view, R.id.guideline_collapsed) != null) {
                                                                    missingId = R.id.guideline_expanded;
                                                                    if((Guideline) RoomDatabaseKt.findChildViewById(view, R.id.guideline_expanded) != null) {
                                                                        missingId = R.id.image_view_pager;
                                                                        ViewPager2 imageViewPager = (ViewPager2) RoomDatabaseKt.findChildViewById(view,
                                                                                R.id.image_view_pager);
                                                                        if(imageViewPager != null) {
                                                                            missingId = R.id.nested_scroll_view;
                                                                            if((NestedScrollView) RoomDatabaseKt.findChildViewById(view,
                                                                                    R.id.nested_scroll_view) != null) {
                                                                                missingId = R.id.tab_image_indicator;
                                                                                TabLayout tabImageIndicator = (TabLayout) RoomDatabaseKt.findChildViewById(view,
                                                                                        R.id.tab_image_indicator);
                                                                                if(tabImageIndicator != null) {
                                                                                    missingId = R.id.text_view_header_title;
                                                                                    TextView headerTitle = (TextView) RoomDatabaseKt.findChildViewById(view,
                                                                                            R.id.text_view_header_title);
                                                                                    if(headerTitle != null) {
                                                                                        missingId = R.id.view_gradient_overlay;
                                                                                        View gradientOverlay = RoomDatabaseKt.findChildViewById(view,
                                                                                                R.id.view_gradient_overlay);
                                                                                        if(gradientOverlay != null) {
                                                                                            // The layout root must be a MotionLayout. Any other
                                                                                            // root type throws ClassCastException here rather
                                                                                            // than a missing-view error.
                                                                                            MotionLayout root = (MotionLayout) view;
                                                                                            this.binding = new EventDetailFragmentBinding(root,
                                                                                                    blockBinding, imageViewPager, tabImageIndicator, headerTitle, gradientOverlay);
                                                                                            ParamChecks.checkNotNullExpressionValue(root, "binding.root");
                                                                                            return root;
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                                // Reached when every block child exists but an outer
                                                                // view does not; missingId then names that view.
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
                // Block child names are resolved through the block's resources. Outer names are
                // resolved through the root's resources. Either way the method throws
                // NullPointerException and never returns null.
                String resourceName = blockView.getResources().getResourceName(missingBlockId);
                throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
            }
        }
        // Also reached when block_event_detail itself is absent, since missingId still holds its
        // ID.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the destroyed view hierarchy. Any later access to binding fails its checkNotNull.
        this.binding = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        EventViewModel eventViewModel = this.viewModel;
        if(eventViewModel == null) {
            ParamChecks.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }

        Analytics analytics = eventViewModel.analytics;
        // Nothing is logged when the view model carries no analytics instance.
        if(analytics != null) {
            ((AnalyticsFirebaseImpl) analytics).logScreenView(AnalyticsScreen.eventDetailScreen, null);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        ParamChecks.checkNotNullParameter(view, "view");
        EventDetailFragmentBinding eventDetailFragmentBinding0 = this.binding;
        ParamChecks.checkNotNull(eventDetailFragmentBinding0);
        ImageSliderAdapter imageSliderAdapter = new ImageSliderAdapter(ImageHelper.ImageType.garden);
        // The image adapter is set before the tab mediator is attached below, so the mediator
        // starts from a pager that already has its adapter.
        eventDetailFragmentBinding0.imageViewPager.setAdapter(imageSliderAdapter);
        EventDetailFragmentBinding eventDetailFragmentBinding1 = this.binding;
        ParamChecks.checkNotNull(eventDetailFragmentBinding1);
        eventDetailFragmentBinding1.imageViewPager.a(new PageCallback() {
            @Override
            public void onPageChanged(int position) {
            }
        });
        EventDetailFragmentBinding eventDetailFragmentBinding2 = this.binding;
        ParamChecks.checkNotNull(eventDetailFragmentBinding2);
        EventDetailFragmentBinding eventDetailFragmentBinding3 = this.binding;
        ParamChecks.checkNotNull(eventDetailFragmentBinding3);
        TabConfigurer tabConfigurer = new TabConfigurer(16);
        TabLayout tabLayout = eventDetailFragmentBinding2.tabImageIndicator;
        ViewPager2 viewPager = eventDetailFragmentBinding3.imageViewPager;
        TabPagerMediator tabPagerMediator = new TabPagerMediator(tabLayout, viewPager, true, tabConfigurer);
        tabPagerMediator.attach();
        FragmentObserver eventObserver = new FragmentObserver(this, 0);
        EventViewModel eventViewModel0 = this.viewModel;
        if(eventViewModel0 == null) {
            ParamChecks.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }

        // Both observers are bound to the view lifecycle rather than the fragment. They stop
        // receiving updates once the view is destroyed, and a recreated view does not add to
        // observers left over from an earlier one.
        eventViewModel0.getEventLiveData().observe(this.getViewLifecycleOwner(), eventObserver);
        FragmentObserver imagesObserver = new FragmentObserver(this, 1);
        EventViewModel eventViewModel1 = this.viewModel;
        if(eventViewModel1 == null) {
            ParamChecks.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }

        eventViewModel1.getImageHandler().getImages().observe(this.getViewLifecycleOwner(), imagesObserver);
    }

    public static final class Companion {

        public Companion(int marker) {
            this();
        }

        private Companion() {
        }
    }
}
