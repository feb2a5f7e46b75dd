/*
 * Displays one garden read-only from the GardenViewModel shared through the parent fragment: a
 * header title over an image slider, a details block with description, creation date and access
 * and setting chips, and a location block with an address and a map. onCreateView inflates the
 * layout and checks every required child by ID, builds the nested bindings, and throws with the
 * name of the first missing view. onViewCreated gives the map view to the inherited map handling,
 * sets up the slider and its tab indicator, and observes the garden and image LiveData for the
 * view's lifetime, feeding showGarden and showImages. onMapReady and showGarden both call
 * updateLocation, so the marker appears whichever of map and garden arrives last.
 */
package uk.co.tordalor.cybelor.ui.garden.detail;

import android.os.Bundle;
import android.os.Parcel;
import android.os.RemoteException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;

import com.google.android.gms.internal.maps.zza;
import com.google.android.gms.internal.maps.zzc;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.RuntimeRemoteException;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.tabs.TabLayout;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import androidx.viewbinding.ViewBindings;

import com.google.android.gms.maps.GoogleMap;

import com.google.firebase.firestore.GeoPoint;

import com.google.android.gms.maps.CameraUpdateFactory;

import com.google.android.gms.maps.model.MarkerOptions;

import com.google.android.material.tabs.TabLayoutMediator;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import uk.co.tordalor.cybelor.model.Image;
import uk.co.tordalor.cybelor.model.Status;

import uk.co.tordalor.cybelor.R;
import uk.co.tordalor.cybelor.databinding.BlockGardenDetailBinding;
import uk.co.tordalor.cybelor.databinding.BlockGardenLocationBinding;
import uk.co.tordalor.cybelor.databinding.GardenDetailFragmentBinding;
import uk.co.tordalor.cybelor.model.Address;
import uk.co.tordalor.cybelor.model.Garden;
import uk.co.tordalor.cybelor.ui.FragmentWithMapView;
import uk.co.tordalor.cybelor.ui.garden.GardenViewModel;
import uk.co.tordalor.cybelor.utils.ContextKt;
import uk.co.tordalor.cybelor.utils.analytics.Analytics;
import uk.co.tordalor.cybelor.utils.analytics.AnalyticsFirebaseImpl;
import uk.co.tordalor.cybelor.utils.analytics.AnalyticsScreen;
import uk.co.tordalor.cybelor.utils.image.ImageHelper;
import uk.co.tordalor.cybelor.utils.ui.UiUtils;

public final class GardenDetailFragment extends FragmentWithMapView {

    public static final int DEFAULT_VALUE;

    /**
     * The fragment's view binding: built in onCreateView, null after onDestroyView, and checked
     * before each use by showGarden and showImages.
     */
    public GardenDetailFragmentBinding binding;

    /**
     * Shared with the other fragments under the same parent. It supplies the garden LiveData, the
     * image list, the analytics instance, and the zoom field written by the camera listener.
     */
    public GardenViewModel viewModel;

    static {
        DEFAULT_VALUE = 0;
    }

    /**
     * Redraws the map for a garden. With a position and a ready map, it shows the map view, places
     * one titled marker and centres the camera. Otherwise it hides the map view. Example: a garden
     * with no position, or one shown before onMapReady, leaves the map invisible until a later
     * call succeeds.
     */
    public final void updateLocation(Garden garden) {
        GoogleMap googleMapWrapper = this.googleMap;
        if (googleMapWrapper != null) {
            // Clearing first removes any earlier marker, so repeated calls for updated gardens do
            // not stack markers.
            googleMapWrapper.clear();
        }
        Unit unit = null;
        GeoPoint position = garden.getPosition();
        if (position != null) {
            // Copies the Firestore GeoPoint's latitude and longitude into the maps LatLng type
            // that markers and the camera take.
            LatLng latLng = new LatLng(position.getLatitude(), position.getLongitude());

            View view = this.mapView;
            if (view != null) {
                // The map view is made visible before the map is checked, so with a position but
                // no map yet it is shown here and hidden again at the end.
                view.setVisibility(View.VISIBLE);
            }

            MarkerOptions locationMarker = new MarkerOptions();
            locationMarker.position(latLng);
            String name = garden.getName();
            if (name != null) {
                // A garden without a name gets an untitled marker.
                locationMarker.title(name);
            }

            GoogleMap googleMapWrapper2 = this.googleMap;
            if (googleMapWrapper2 != null) {
                googleMapWrapper2.addMarker(locationMarker);
            }

            GoogleMap googleMapWrapper3 = this.googleMap;
            if (googleMapWrapper3 != null) {
                // Jumps straight to zoom level 12 without animation. Setting unit only here
                // records that the camera actually moved.
                googleMapWrapper3.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 12.0f));
                unit = Unit.INSTANCE;
            }
        }
        // unit stays null when the position is missing or googleMap is not set yet. INVISIBLE
        // rather than GONE keeps the map's space in the layout, so the block does not reflow when
        // the map later appears.
        if (unit == null) {
            View view2 = this.mapView;
            if (view2 != null) {
                view2.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Shows the garden: its name over the images, the details block with its access and setting
     * chips, and the location block with its address and map.
     */
    public final void showGarden(Garden garden) {
        GardenDetailFragmentBinding gardenBinding = binding;
        // Returns without drawing when no view exists, since binding is null before onCreateView
        // and after onDestroyView.
        if (gardenBinding == null) {
            return;
        }
        gardenBinding.textViewHeaderTitle.setText(garden.getName());
        BlockGardenDetailBinding detail = gardenBinding.blockGardenDetail;
        detail.textViewDescription.setText(garden.getDescription());
        Date dateCreated = garden.getDateCreated();
        // Formats the date as a two-digit day, an abbreviated month name and a four-digit year in
        // the device's default locale. A garden with no date clears the text.
        detail.textViewDateCreated.setText(dateCreated != null ? new SimpleDateFormat("dd MMM yyyy", Locale.getDefault()).format(dateCreated) : null);
        List<String> access = garden.getAccessType();
        // A missing list is passed as an empty list, so populateChips never receives null for the
        // access or setting chips.
        UiUtils.populateChips(this, R.layout.item_chip, access != null ? access : Collections.emptyList(),
                detail.chipGroupAccess, null, null);
        List<String> setting = garden.getSettingType();
        UiUtils.populateChips(this, R.layout.item_chip, setting != null ? setting : Collections.emptyList(),
                detail.chipGroupSetting, null, null);
        Address address = garden.getLocation();
        // A garden with no address leaves the location text empty.
        gardenBinding.blockGardenLocation.textViewLocation.setText(address != null ? address.formatLocal(null) : null);
        // The map is redrawn on every garden update, not only when the position changes.
        updateLocation(garden);
    }

    /**
     * Shows the garden's images that are not deleted in the slider, the feature image first.
     */
    public final void showImages(ArrayList<Image> images) {
        GardenDetailFragmentBinding imagesBinding = binding;
        // A null image list leaves the slider as it was.
        if (imagesBinding == null || images == null) {
            return;
        }
        List<String> uids = new ArrayList<>();
        for (Image image : images) {
            // Deleted images are skipped, feature images are inserted at index 0 and the rest are
            // appended. For example, [A, B feature, C, D deleted] gives [B, A, C]. With two
            // features, the later one in the list ends up first.
            if (image.getStatus() != Status.deleted) {
                if (image.isFeature()) {
                    uids.add(0, image.getUid());
                } else {
                    uids.add(image.getUid());
                }
            }
        }
        ImageSliderAdapter adapter = (ImageSliderAdapter) imagesBinding.imageViewPager.getAdapter();
        if (adapter != null) {
            // The adapter's list is replaced wholesale and a full data change is signalled. The
            // TabLayoutMediator attached with auto-refresh in onViewCreated then rebuilds one
            // indicator tab per image.
            adapter.imageUids = uids;
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Fragment parentFragment = requireParentFragment();
        Intrinsics.checkNotNullExpressionValue(parentFragment, "requireParentFragment()");

        // Same parent-scoped provider as the edit screen, so both fragments read and write one
        // GardenViewModel.
        ViewModelProvider provider = new ViewModelProvider(parentFragment, ContextKt.getCybeLor(this).getViewModelFactory());
        viewModel = (GardenViewModel) provider.get(GardenViewModel.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // The layout is inflated unattached. The chain of lookups below finds each required child
        // by ID and fails fast if the layout lacks one.
        View root = inflater.inflate(R.layout.garden_detail_fragment, container, false);
        // missingId, missingDetailId and missingLocationId are each set to the ID about to be
        // looked up, so whichever lookup fails, the throw at the end of its chain names that view.
        // For example, if chip_group_setting is absent, missingDetailId holds it when the detail
        // chain falls through to the detail throw.
        int missingId = R.id.block_garden_detail;
        // Detail-block children are searched inside detailBlock, location-block children inside
        // locationBlock, and the remaining views inside root.
        View detailBlock = ViewBindings.findChildViewById(root, R.id.block_garden_detail);
        if (detailBlock != null) {
            int missingDetailId = R.id.barrier_col_1;
            // Barriers and labels are checked for presence but not stored in any binding. Removing
            // one from the layout still makes this method throw.
            Barrier barrierCol1 = (Barrier) ViewBindings.findChildViewById(detailBlock, R.id.barrier_col_1);
            if (barrierCol1 != null) {
                missingDetailId = R.id.barrier_row_1;
                Barrier barrierRow1 = (Barrier) ViewBindings.findChildViewById(detailBlock, R.id.barrier_row_1);
                if (barrierRow1 != null) {
                    missingDetailId = R.id.barrier_row_2;
                    Barrier barrierRow2 = (Barrier) ViewBindings.findChildViewById(detailBlock, R.id.barrier_row_2);
                    if (barrierRow2 != null) {
                        missingDetailId = R.id.barrier_row_3;
                        Barrier barrierRow3 = (Barrier) ViewBindings.findChildViewById(detailBlock, R.id.barrier_row_3);
                        if (barrierRow3 != null) {
                            missingDetailId = R.id.chip_group_access;
                            ChipGroup accessChips = (ChipGroup) ViewBindings.findChildViewById(detailBlock, R.id.chip_group_access);
                            if (accessChips != null) {
                                missingDetailId = R.id.chip_group_setting;
                                ChipGroup settingChips = (ChipGroup) ViewBindings.findChildViewById(detailBlock, R.id.chip_group_setting);
                                if (settingChips != null) {
                                    missingDetailId = R.id.label_access;
                                    TextView labelAccess = (TextView) ViewBindings.findChildViewById(detailBlock, R.id.label_access);
                                    if (labelAccess != null) {
                                        missingDetailId = R.id.label_description;
                                        TextView labelDescription = (TextView) ViewBindings.findChildViewById(detailBlock, R.id.label_description);
                                        if (labelDescription != null) {
                                            missingDetailId = R.id.label_detail_header;
                                            TextView labelDetailHeader = (TextView) ViewBindings.findChildViewById(detailBlock, R.id.label_detail_header);
                                            if (labelDetailHeader != null) {
                                                missingDetailId = R.id.label_note;
                                                TextView labelNote = (TextView) ViewBindings.findChildViewById(detailBlock, R.id.label_note);
                                                if (labelNote != null) {
                                                    missingDetailId = R.id.label_setting;
                                                    TextView labelSetting = (TextView) ViewBindings.findChildViewById(detailBlock, R.id.label_setting);
                                                    if (labelSetting != null) {
                                                        missingDetailId = R.id.text_view_date_created;
                                                        TextView dateCreated = (TextView) ViewBindings.findChildViewById(detailBlock, R.id.text_view_date_created);
                                                        if (dateCreated != null) {
                                                            missingDetailId = R.id.text_view_description;
                                                            TextView description = (TextView) ViewBindings.findChildViewById(detailBlock, R.id.text_view_description);
                                                            if (description != null) {
                                                                // The detail block must be a ConstraintLayout for
                                                                // this cast. Only the chip groups, the date view and
                                                                // the description view are kept.
                                                                BlockGardenDetailBinding detailBinding = new BlockGardenDetailBinding(
                                                                        (ConstraintLayout) detailBlock,
                                                                        accessChips, settingChips, dateCreated,
                                                                        description);
                                                                // The outer tracker moves on to the location block.
                                                                // Any failure inside the detail block has already
                                                                // thrown before this point.
                                                                missingId = R.id.block_garden_location;
                                                                View locationBlock = ViewBindings.findChildViewById(root, R.id.block_garden_location);
                                                                if (locationBlock != null) {
                                                                    // A missing row barrier is reported under the column barrier's ID
                                                                    int missingLocationId = R.id.barrier_col_1;
                                                                    Barrier locationBarrierCol1 = (Barrier) ViewBindings.findChildViewById(locationBlock, R.id.barrier_col_1);
                                                                    if (locationBarrierCol1 != null) {
                                                                        Barrier locationBarrierRow1 = (Barrier) ViewBindings.findChildViewById(locationBlock, R.id.barrier_row_1);
                                                                        if (locationBarrierRow1 != null) {
                                                                            missingLocationId = R.id.label_address;
                                                                            TextView labelAddress = (TextView) ViewBindings.findChildViewById(locationBlock, R.id.label_address);
                                                                            if (labelAddress != null) {
                                                                                missingLocationId = R.id.label_location_header;
                                                                                TextView labelLocationHeader = (TextView) ViewBindings.findChildViewById(locationBlock, R.id.label_location_header);
                                                                                if (labelLocationHeader != null) {
                                                                                    missingLocationId = R.id.map_view_location;
                                                                                    MapView locationMap = (MapView) ViewBindings.findChildViewById(locationBlock, R.id.map_view_location);
                                                                                    if (locationMap != null) {
                                                                                        missingLocationId = R.id.text_view_location;
                                                                                        TextView locationText = (TextView) ViewBindings.findChildViewById(locationBlock, R.id.text_view_location);
                                                                                        if (locationText != null) {
                                                                                            missingLocationId = R.id.view_map_placeholder;
                                                                                            View mapPlaceholder = ViewBindings.findChildViewById(locationBlock, R.id.view_map_placeholder);
                                                                                            if (mapPlaceholder != null) {
                                                                                                missingLocationId = R.id.view_map_placeholder_image;
                                                                                                ImageView placeholderImage = (ImageView) ViewBindings.findChildViewById(locationBlock, R.id.view_map_placeholder_image);
                                                                                                if (placeholderImage != null) {
                                                                                                    // The location block must also be a
                                                                                                    // ConstraintLayout. The map, location text and
                                                                                                    // placeholder view are kept, while the placeholder
                                                                                                    // image is only required to exist.
                                                                                                    BlockGardenLocationBinding locationBinding = new BlockGardenLocationBinding((ConstraintLayout) locationBlock,
                                                                                                            locationMap, locationText, mapPlaceholder);
                                                                                                    missingId = R.id.guideline_collapsed;
                                                                                                    // The guidelines and the scroll view are checked for
                                                                                                    // presence but not stored.
                                                                                                    Guideline guidelineCollapsed = (Guideline) ViewBindings.findChildViewById(root, R.id.guideline_collapsed);
                                                                                                    if (guidelineCollapsed != null) {
                                                                                                        missingId = R.id.guideline_expanded;
                                                                                                        Guideline guidelineExpanded = (Guideline) ViewBindings.findChildViewById(root, R.id.guideline_expanded);
                                                                                                        if (guidelineExpanded != null) {
                                                                                                            missingId = R.id.image_view_pager;
                                                                                                            ViewPager2 imagePager = (ViewPager2) ViewBindings.findChildViewById(root, R.id.image_view_pager);
                                                                                                            if (imagePager != null) {
                                                                                                                missingId = R.id.nested_scroll_view;
                                                                                                                NestedScrollView scrollView = (NestedScrollView) ViewBindings.findChildViewById(root, R.id.nested_scroll_view);
                                                                                                                if (scrollView != null) {
                                                                                                                    missingId = R.id.tab_image_indicator;
                                                                                                                    TabLayout tabIndicator = (TabLayout) ViewBindings.findChildViewById(root, R.id.tab_image_indicator);
                                                                                                                    if (tabIndicator != null) {
                                                                                                                        missingId = R.id.text_view_header_title;
                                                                                                                        TextView headerTitle = (TextView) ViewBindings.findChildViewById(root, R.id.text_view_header_title);
                                                                                                                        if (headerTitle != null) {
                                                                                                                            missingId = R.id.view_gradient_overlay;
                                                                                                                            View gradientOverlay = ViewBindings.findChildViewById(root, R.id.view_gradient_overlay);
                                                                                                                            if (gradientOverlay != null) {
                                                                                                                                // The root itself must be a MotionLayout. It forms
                                                                                                                                // the fragment's binding together with the two block
                                                                                                                                // bindings, pager, tab indicator, header title and
                                                                                                                                // gradient overlay.
                                                                                                                                binding = new GardenDetailFragmentBinding((MotionLayout) root, detailBinding, locationBinding,
                                                                                                                                        imagePager, tabIndicator, headerTitle
                                                                                                                                        , gradientOverlay);
                                                                                                                                Intrinsics.checkNotNullExpressionValue(root, "binding.root");
                                                                                                                                return root;
                                                                                                                            }
                                                                                                                        }
                                                                                                                    }
                                                                                                                }
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                    // Reached when any root-level view after the
                                                                                                    // location block is missing. missingId names it
                                                                                                    // through the root's resources.
                                                                                                    throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(missingId)));
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                    // Reached when a location-block child is missing.
                                                                    // The name is resolved through that block's
                                                                    // resources.
                                                                    throw new NullPointerException("Missing required view with ID: ".concat(locationBlock.getResources().getResourceName(missingLocationId)));
                                                                }
                                                                // Reached when the location block itself is missing
                                                                // from the root.
                                                                throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(missingId)));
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
            // Reached when a detail-block child is missing. missingDetailId names it.
            throw new NullPointerException("Missing required view with ID: ".concat(detailBlock.getResources().getResourceName(missingDetailId)));
        }
        // Reached only when the detail block, the first lookup of the chain, is missing.
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(missingId)));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Releases the view binding. showGarden and showImages then return early, and the LiveData
        // observers tied to the view lifecycle stop firing.
        binding = null;
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // Each camera change stores the map's largest zoom level in the view model.
        googleMap.setOnCameraChangeListener(cameraPosition -> viewModel.zoom = googleMap.getMaxZoomLevel());

        // Storing the map enables updateLocation, which skips all map work while googleMap is
        // null.
        this.googleMap = googleMap;
        this.mapReady = true;

        // If the garden arrived first, showGarden's call to updateLocation hid the map view, and
        // drawing again here shows the marker. With no garden yet, the garden observer draws it
        // later.
        Garden garden = (Garden) viewModel.getGarden().getValue();
        if (garden != null) {
            updateLocation(garden);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // The detail screen is logged on every resume, and only when the view model holds an
        // analytics instance.
        Analytics analytics = viewModel.analytics;
        if (analytics != null) {
            AnalyticsScreen gardenDetailScreen = AnalyticsScreen.gardenDetailScreen;
            ((AnalyticsFirebaseImpl) analytics).logScreenView(gardenDetailScreen, null);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        // checkNotNull throws if onCreateView did not build the binding. mapView is assigned
        // before super.onViewCreated runs, so that call already has this fragment's map view.
        GardenDetailFragmentBinding mapBinding = binding;
        Intrinsics.checkNotNull(mapBinding);
        this.mapView = mapBinding.blockGardenLocation.mapViewLocation;

        super.onViewCreated(view, savedInstanceState);

        GardenDetailFragmentBinding sliderBinding = binding;
        Intrinsics.checkNotNull(sliderBinding);
        // The adapter is created and set before the image observer is registered below, so
        // showImages finds it when images arrive.
        ImageSliderAdapter imageSliderAdapter = new ImageSliderAdapter(ImageHelper.ImageType.garden);
        sliderBinding.imageViewPager.setAdapter(imageSliderAdapter);

        GardenDetailFragmentBinding pagerBinding = binding;
        Intrinsics.checkNotNull(pagerBinding);
        pagerBinding.imageViewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public final void onPageSelected(int position) {
                // No action needed on page change
            }
        });

        GardenDetailFragmentBinding tabBinding = binding;
        Intrinsics.checkNotNull(tabBinding);
        GardenDetailFragmentBinding tabPagerBinding = binding;
        Intrinsics.checkNotNull(tabPagerBinding);
        // The empty configurator leaves each tab without text or icon. Passing true for
        // auto-refresh makes the mediator rebuild the tabs whenever the adapter's data changes.
        TabLayoutMediator.TabConfigurationStrategy tabConfigurator = (tab, position) -> {
        };
        // attach creates one tab per page and keeps the selected tab and the pager's current page
        // in step.
        new TabLayoutMediator(tabBinding.tabImageIndicator,
                tabPagerBinding.imageViewPager, true, tabConfigurator).attach();

        // Null garden values are ignored, so the last garden shown stays on screen.
        Observer<Garden> gardenObserver = garden -> {
            if (garden != null) {
                showGarden(garden);
            }
        };
        // Observing with the view lifecycle owner stops delivery when the view is destroyed and
        // hands the current value to a newly created view. A recreated view is therefore filled
        // without waiting for a change.
        viewModel.getGarden().observe(getViewLifecycleOwner(), gardenObserver);

        // The image list comes from the view model's image handler rather than from the garden.
        // showImages filters and orders it.
        Observer<ArrayList<Image>> imagesObserver = this::showImages;
        viewModel.getImageHandler().getImages().observe(getViewLifecycleOwner(), imagesObserver);

    }
}
