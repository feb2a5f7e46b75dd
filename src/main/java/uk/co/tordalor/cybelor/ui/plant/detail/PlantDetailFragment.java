/*
 * Shows a read-only plant page inside a MotionLayout: a header with title and subtitle, an image
 * slider with a tab indicator, and a detail block with date planted, note and width. onCreateView
 * builds the view binding by hand: it looks up each required child, and if one is absent it throws
 * a NullPointerException naming the first missing view ID. onViewCreated wires the slider adapter
 * and the tab mediator, then observes the plant and the image list from the PlantViewModel shared
 * with the parent fragment. The observers feed showPlant and showImages. Both return early when
 * the binding is null, which is the case after onDestroyView.
 */
package uk.co.tordalor.cybelor.ui.plant.detail;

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
import uk.co.tordalor.cybelor.databinding.BlockPlantDetailBinding;
import uk.co.tordalor.cybelor.databinding.PlantDetailFragmentBinding;
import uk.co.tordalor.cybelor.model.Image;
import uk.co.tordalor.cybelor.model.Plant;
import uk.co.tordalor.cybelor.model.Status;
import uk.co.tordalor.cybelor.ui.garden.detail.ImageSliderAdapter;
import uk.co.tordalor.cybelor.ui.plant.PlantViewModel;
import uk.co.tordalor.cybelor.utils.BindingUtils;
import uk.co.tordalor.cybelor.utils.ContextKt;
import uk.co.tordalor.cybelor.utils.analytics.Analytics;
import uk.co.tordalor.cybelor.utils.analytics.AnalyticsFirebaseImpl;
import uk.co.tordalor.cybelor.utils.analytics.AnalyticsScreen;
import uk.co.tordalor.cybelor.utils.image.ImageHelper;

/**
 * Fragment for plant details within the collapsed/expanded motion layout
 */
public final class PlantDetailFragment extends Fragment {

    public static final class Companion {
        public Companion(int i) {
            this();
        }

        private Companion() {}
    }

    public static final int CLASS_INIT;
    /**
     * Built in onCreateView and nulled in onDestroyView; the observer callbacks read it into a
     * local and check it for null before touching any views.
     */
    public PlantDetailFragmentBinding binding;
    /**
     * Set in onCreate before any view exists; the ViewModel's owner is the parent fragment, so it
     * outlives this fragment's views.
     */
    public PlantViewModel viewModel;

    static {
        CLASS_INIT = 0;
        new Companion(0);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Fragment parentFragment = requireParentFragment();
        Intrinsics.checkNotNullExpressionValue(parentFragment, "requireParentFragment()");
        // Same owner and same class as the edit fragment's lookup, so under a shared parent both
        // fragments see one PlantViewModel and its plant LiveData.
        this.viewModel = (PlantViewModel) new ViewModelProvider(parentFragment, ContextKt.getCybeLor(this).getViewModelFactory()).get(PlantViewModel.class);
    }

    @Override
    // androidx.fragment.app.Fragment
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.plant_detail_fragment, container, false);
        // id holds the ID of the outer view being looked up, so that when a lookup fails the error
        // at the end names the missing view.
        int id = R.id.block_plant_detail;
        View view2 = ViewBindings.findChildViewById(view, R.id.block_plant_detail);
        // The labeled block lets a failure among the outer views break out past the inner-view
        // error and reach the outer-view error.
        lookup:
        {
            if (view2 != null) {
                // Views of the nested detail block; a missing one is reported against the block
                int id2 = R.id.barrier_col_1;
                // The barriers and labels are checked only for presence and are not kept in any
                // binding.
                if ((Barrier) ViewBindings.findChildViewById(view2, R.id.barrier_col_1) != null) {
                    id2 = R.id.barrier_row_1;
                    if ((Barrier) ViewBindings.findChildViewById(view2, R.id.barrier_row_1) != null) {
                        id2 = R.id.barrier_row_2;
                        if ((Barrier) ViewBindings.findChildViewById(view2, R.id.barrier_row_2) != null) {
                            id2 = R.id.label_date_planted;
                            if ((TextView) ViewBindings.findChildViewById(view2, R.id.label_date_planted) != null) {
                                id2 = R.id.label_detail_header;
                                if ((TextView) ViewBindings.findChildViewById(view2, R.id.label_detail_header) != null) {
                                    id2 = R.id.label_notes_header;
                                    if ((TextView) ViewBindings.findChildViewById(view2, R.id.label_notes_header) != null) {
                                        id2 = R.id.label_width;
                                        if ((TextView) ViewBindings.findChildViewById(view2, R.id.label_width) != null) {
                                            id2 = R.id.text_view_date_planted;
                                            TextView datePlantedView = (TextView) ViewBindings.findChildViewById(view2, R.id.text_view_date_planted);
                                            if (datePlantedView != null) {
                                                id2 = R.id.text_view_note;
                                                TextView noteView = (TextView) ViewBindings.findChildViewById(view2, R.id.text_view_note);
                                                if (noteView != null) {
                                                    id2 = R.id.text_view_width;
                                                    TextView widthView = (TextView) ViewBindings.findChildViewById(view2, R.id.text_view_width);
                                                    if (widthView != null) {
                                                        // The block binding keeps only its root and the
                                                        // three value views; showPlant later writes the
                                                        // date, note and width through its first, second and
                                                        // third text views.
                                                        BlockPlantDetailBinding viewBinding = new BlockPlantDetailBinding((ConstraintLayout) view2,
                                                                datePlantedView, noteView, widthView);
                                                        // From here on, lookups search the fragment's root
                                                        // view rather than the block, so the outer id
                                                        // tracker takes over.
                                                        id = R.id.guideline_collapsed;

                                                        // The guidelines and the scroll view are required to
                                                        // exist but are not stored in the fragment binding.
                                                        Guideline guideline = (Guideline)ViewBindings.findChildViewById(view, R.id.guideline_collapsed);
                                                        if (guideline != null) {
                                                            id = R.id.guideline_expanded;
                                                            Guideline guideline1 = (Guideline)ViewBindings.findChildViewById(view, R.id.guideline_expanded);
                                                            if (guideline1 != null) {
                                                                id = R.id.image_view_pager;
                                                                ViewPager2 imageViewPager = (ViewPager2)ViewBindings.findChildViewById(view, R.id.image_view_pager);
                                                                if (imageViewPager != null) {
                                                                    id = R.id.nested_scroll_view;
                                                                    NestedScrollView scrollView = (NestedScrollView)ViewBindings.findChildViewById(view, R.id.nested_scroll_view);
                                                                    if (scrollView != null) {
                                                                        id = R.id.tab_image_indicator;
                                                                        TabLayout imageTabLayout = (TabLayout)ViewBindings.findChildViewById(view, R.id.tab_image_indicator);
                                                                        if (imageTabLayout != null) {
                                                                            id = R.id.text_view_header_subtitle;
                                                                            TextView subtitleView = (TextView)ViewBindings.findChildViewById(view, R.id.text_view_header_subtitle);
                                                                            if (subtitleView != null) {
                                                                                id = R.id.text_view_header_title;
                                                                                TextView headerTitleView = (TextView)ViewBindings.findChildViewById(view, R.id.text_view_header_title);
                                                                                if (headerTitleView != null) {
                                                                                    id = R.id.view_gradient_overlay;
                                                                                    View gradiantOverlay = ViewBindings.findChildViewById(view, R.id.view_gradient_overlay);
                                                                                    if (gradiantOverlay != null) {
                                                                                        // The root must be a MotionLayout; any other root
                                                                                        // type makes this cast throw a ClassCastException.
                                                                                        MotionLayout motionRoot = (MotionLayout) view;
                                                                                        this.binding = new PlantDetailFragmentBinding(motionRoot, viewBinding, imageViewPager, imageTabLayout, subtitleView, headerTitleView, gradiantOverlay);
                                                                                        Intrinsics.checkNotNullExpressionValue(motionRoot, "binding.root");
                                                                                        return motionRoot;
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                        // Reached only when an outer view is missing; it
                                                        // skips the inner-view error so the outer error
                                                        // reports id.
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
                // Reached when a child of the detail block is missing; the ID is resolved to its
                // resource name for the message.
                String innerIdName = view2.getResources().getResourceName(id2);
                throw new NullPointerException("Missing required view with ID: ".concat(innerIdName));
            }
        }

        // Reached either when the block itself is missing, with id still the block's ID, or
        // through the break, with id naming the outer view that was not found.
        String id_name = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(id_name));
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // After this, showPlant and showImages see a null binding and do nothing until a new view
        // is created.
        this.binding = null;
    }

    @Override
    public final void onResume() {
        super.onResume();
        PlantViewModel plantViewModel = this.viewModel;
        if (plantViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        Analytics analytics = plantViewModel.analytics;
        // Logging is skipped when the ViewModel has no analytics instance.
        if (analytics != null) {
            AnalyticsScreen plantDetailScreen = AnalyticsScreen.plantDetailScreen;
            ((AnalyticsFirebaseImpl) analytics).logScreenView(plantDetailScreen, null);
        }
    }

    @Override
    // androidx.fragment.app.Fragment
    public final void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        PlantDetailFragmentBinding plantDetailFragmentBinding = this.binding;
        Intrinsics.checkNotNull(plantDetailFragmentBinding);
        ViewPager2 viewPager = plantDetailFragmentBinding.imageViewPager;
        // showImages casts the pager's adapter back to ImageSliderAdapter, so installing a
        // different adapter type here would make that cast fail.
        ImageSliderAdapter imageSliderAdapter = new ImageSliderAdapter(ImageHelper.ImageType.garden);
        viewPager.setAdapter(imageSliderAdapter);
        PlantDetailFragmentBinding b = this.binding;
        Intrinsics.checkNotNull(b);
        PlantDetailFragmentBinding t = b;
        t.imageViewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public final void onPageSelected(int position) {}
        });
        PlantDetailFragmentBinding plantDetailFragmentBinding3 = this.binding;
        Intrinsics.checkNotNull(plantDetailFragmentBinding3);
        PlantDetailFragmentBinding plantDetailFragmentBinding4 = plantDetailFragmentBinding3;
        PlantDetailFragmentBinding plantDetailFragmentBinding5 = this.binding;
        Intrinsics.checkNotNull(plantDetailFragmentBinding5);
        // The tab configuration callback leaves the tabs empty, so they only mark pages; with
        // autoRefresh set to true, the tab count is rebuilt whenever the adapter reports a change,
        // such as the notifyDataSetChanged in showImages.
        TabLayoutMediator mediator = new TabLayoutMediator(plantDetailFragmentBinding4.tabImageIndicator, plantDetailFragmentBinding5.imageViewPager, true,  (tab, position) -> { });
        mediator.attach();
        Observer<Plant> plantObserver = this::showPlant;
        PlantViewModel plantViewModel = this.viewModel;
        if (plantViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        
        // Observing with the view lifecycle owner removes the observer when the view is destroyed,
        // so a recreated view does not stack duplicate observers on the shared LiveData.
        plantViewModel.getPlantLiveData().observe(getViewLifecycleOwner(), plantObserver);
        Observer<List<Image>> imagesObserver = this::showImages;
        PlantViewModel plantViewModel2 = this.viewModel;
        if (plantViewModel2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        // The image list comes from the ViewModel's image handler rather than from the plant, so
        // the images and the plant fields can update independently.
        plantViewModel2.getImageHandler().getImages().observe(getViewLifecycleOwner(), imagesObserver);
    }

    /**
     * Shows the plant: its name as the title and the area it is in as the subtitle, then the date
     * it was planted, its notes and its width. A plant not loaded yet leaves the page as it is.
     */
    private void showPlant(Plant plant) {
        PlantDetailFragmentBinding binding = this.binding;
        // A null binding means the view has been destroyed between dispatch and delivery.
        if (plant == null || binding == null) {
            return;
        }
        String name = plant.getName();
        // A plant without a name shows the default name from resources instead of an empty title.
        binding.textViewHeaderTitle.setText(name != null ? name : getString(R.string.default_plant_name));
        binding.textViewHeaderSubtitle.setText(plant.getParentName());
        // The planted date passes through the shared date formatter, so it appears in the same
        // format as other dates shown through BindingUtils.
        binding.blockPlantDetail.firstTextView.setText(BindingUtils.formatDate(plant.getDatePlanted()));
        binding.blockPlantDetail.secondTextView.setText(plant.getNote());
        binding.blockPlantDetail.thirdTextView.setText(String.valueOf(plant.getWidth()));
    }

    /**
     * Shows the images not marked deleted in the slider, the feature image first.
     */
    private void showImages(List<Image> images) {
        PlantDetailFragmentBinding binding = this.binding;
        // A null list leaves the slider showing its previous images.
        if (images == null || binding == null) {
            return;
        }
        // Built fresh on each update, so removed or newly deleted images drop out of the slider.
        List<String> imageUids = new ArrayList<>();
        for (Image image : images) {
            // Deleted images stay in the list but are never shown.
            if (image.getStatus() == Status.deleted) {
                continue;
            }
            if (image.isFeature()) {
                // Inserting at index 0 moves a feature image to the front; if several are flagged,
                // the last one seen wins, so features A then B give [B, A, ...].
                imageUids.add(0, image.getUid());
            } else {
                imageUids.add(image.getUid());
            }
        }
        ImageSliderAdapter adapter = (ImageSliderAdapter) binding.imageViewPager.getAdapter();
        // The adapter's list is replaced whole rather than edited in place.
        adapter.imageUids = imageUids;
        // This is a full refresh with no per-item diff, and the auto-refreshing tab mediator then
        // rebuilds one tab per image.
        adapter.notifyDataSetChanged();
    }
}
