/*
 * Lets the user set a garden's position on a map in three ways: from the device's location, from
 * an address picked in the Places autocomplete overlay, or by dragging the garden marker. Each
 * route ends in the view model's setLocation and updateLocationDetails. The flag passed is true
 * for device-derived positions and false for positions the user picked. The garden LiveData from
 * the view model drives redraws. A marker is drawn only once onMapReady has stored the map and set
 * mapReady. onCreate must run before onViewCreated, because it obtains the view model and the
 * fused location client that the rest relies on.
 */
package uk.co.tordalor.cybelor.ui.garden.location;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcel;
import android.os.RemoteException;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import android.app.Activity;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.activity.result.contract.ActivityResultContracts;

import listeners.SuccessCallbackAdapter;

import androidx.viewbinding.ViewBinding;

import com.google.android.gms.maps.CameraUpdateFactory;

import com.google.android.gms.maps.GoogleMap;

import com.calletro.segmentedbutton.SegmentedButton;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.firebase.firestore.GeoPoint;
import com.google.android.gms.tasks.Task;
import com.google.android.libraries.places.api.Places;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.widget.Autocomplete;
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode;

import androidx.core.content.ContextCompat;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;

import com.google.android.gms.maps.UiSettings;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Reflection;
import kotlin.jvm.internal.Lambda;

import java.util.Arrays;
import java.util.List;



import uk.co.tordalor.cybelor.CybeLor;
import uk.co.tordalor.cybelor.R;
import uk.co.tordalor.cybelor.model.Garden;
import uk.co.tordalor.cybelor.ui.FragmentWithMapView;
import uk.co.tordalor.cybelor.ui.garden.GardenViewModel;
import uk.co.tordalor.cybelor.utils.ContextKt;
import uk.co.tordalor.cybelor.utils.analytics.Analytics;
import uk.co.tordalor.cybelor.utils.analytics.AnalyticsFirebaseImpl;
import uk.co.tordalor.cybelor.utils.analytics.AnalyticsScreen;
import uk.co.tordalor.cybelor.utils.log.CrashlyticsLogger;
import uk.co.tordalor.cybelor.utils.log.EventLevel;
import uk.co.tordalor.cybelor.utils.log.Logger;
import uk.co.tordalor.cybelor.view.ProgressView;
import uk.co.tordalor.cybelor.view.TaskStatus;

/**
 * Base fragment for choosing a garden's location on a map, either from the device's
 * current location or from an address picked with the Places autocomplete.
 */
public class BaseGardenLocationFragment extends FragmentWithMapView {

    public static final int NO_VALUE = 0;

    /**
     * Registered as a field initializer because the Activity Result API requires registration
     * before the fragment is created. The contract returns whether the single requested permission
     * was granted.
     */
    public final ActivityResultLauncher permissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestPermission(),
            granted -> onLocationPermissionResult((Boolean) granted));

    public final Lazy locationRequest;
    {
        // Built on first use only, which happens when there is no last known location and updates
        // have to be requested.
        locationRequest = LazyKt.lazy(LocationRequestSupplier.INSTANCE);
    }

    public Button buttonUseAddress;
    public Button buttonUseCurrentLocation;
    public FusedLocationProviderClient fusedLocationClient;

    public final Lazy locationCallback;
    {
        // Lazy, so onDestroyView can check isInitialized to tell whether location updates were
        // ever requested.
        locationCallback = LazyKt.lazy(new LocationCallbackFactory());
    }
    public final ActivityResultLauncher autocompleteLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
            result -> onAddressPicked((ActivityResult) result));
    public MapView mapView;
    public ProgressView mapPlaceholder;
    public SegmentedButton segmentedMapType;
    public ViewBinding viewBinding;
    /**
     * Assigned in onCreate, so getViewModel returns null before then.
     */
    public GardenViewModel viewModel;

    public String getLogTag() {
        // Uses the runtime class, so log entries name the concrete subclass rather than this base
        // class.
        String s = Reflection.getOrCreateKotlinClass(this.getClass()).getSimpleName();
        Intrinsics.checkNotNull(s);
        return s;
    }
    public final GardenViewModel getViewModel() {
        GardenViewModel gardenViewModel = this.viewModel;
        return gardenViewModel;
    }
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Scoping the view model to the parent fragment lets sibling fragments under that parent
        // share the same GardenViewModel instance and its garden.
        Fragment requireParentFragment = requireParentFragment();
        this.viewModel = ((GardenViewModel) new ViewModelProvider(requireParentFragment,
                ContextKt.getCybeLor(this).getViewModelFactory())
                .get(GardenViewModel.class));
        FragmentActivity activity = this.requireActivity();
        this.fusedLocationClient = LocationServices.getFusedLocationProviderClient(activity);
        // Places is initialized once per process with the application context. Later fragments
        // skip initialization, and the autocomplete launch checks the same flag.
        if (!Places.isInitialized()) {
            final Context appContext = CybeLor.Companion.getAppContext();
            Places.initialize(appContext, getString(R.string.google_api_key));
        }
    }


    /**
     * Callback for when the map is ready.
     * Sets up the map's settings and listeners and shows the current garden on it.
     * **/
    @Override
    public void onMapReady(GoogleMap googleMap) {

        // Configure the UI settings: zoom and scroll gestures on
        UiSettings uiSettings = googleMap.getUiSettings();
        uiSettings.setZoomGesturesEnabled(true);
        uiSettings.setScrollGesturesEnabled(true);

        // Only drag end does anything: the dropped marker position goes through onLocationPicked,
        // like an address pick.
        OnMapReadyHolder holder = new OnMapReadyHolder(this);
        googleMap.setOnMarkerDragListener(holder);


        // set map reference
        this.googleMap = googleMap;
        // mapReady is set only after googleMap is assigned, so onGardenChanged never draws without
        // a map. A garden that arrived earlier is drawn just below.
        mapReady = true;

        // load garden into map
        Garden gardenValue = (Garden) getViewModel().getGarden().getValue();
        if (gardenValue != null) {
            showGardenLocation(gardenValue);
        }
    }
    /**
     * Subclasses must have set the buttons, the placeholder and segmentedMapType before this runs,
     * because they are dereferenced here.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Copies this fragment's map view into the base-class field before the base onViewCreated
        // runs.
        super.mapView = mapView;
        super.onViewCreated(view, savedInstanceState);

        ProgressView bindingMapViewPlaceholder = this.getMapPlaceholder();
        bindingMapViewPlaceholder.setHideOnCompletion(true);
        // The placeholder stays in the not-loaded state until showGardenLocation reports Completed
        // or DataNotLoaded.
        bindingMapViewPlaceholder.update(new TaskStatus.DataNotLoaded(""));
        // Observing with the view lifecycle owner stops delivery once the view is destroyed. Null
        // garden values are ignored.
        getViewModel().getGarden().observe(getViewLifecycleOwner(), new FunctionObserver(new Function1() {
            @Override
            public Object invoke(Object o) {
                Garden garden = (Garden) o;
                if (garden != null) {
                    BaseGardenLocationFragment.this.onGardenChanged(garden);
                }
                return Unit.INSTANCE;
            }
        }));

        buttonUseCurrentLocation.setOnClickListener(v -> fetchCurrentLocation());
        buttonUseAddress.setOnClickListener(v -> launchAddressPicker());

        SegmentedButton segmentedButton = this.segmentedMapType;
        // This anonymous function is invoked immediately on segmentedMapType, so its body only
        // configures the button.
        new Function1() {
            @Override
            public Object invoke(Object o) {
                SegmentedButton button = (SegmentedButton) o;
                //here mapType refers to that actual map type types like hybrid etc
                final Function2 segmentChecked = new Function2() {

                            @Override
                            public Object invoke(Object checkedButton, Object checkedSegment) {
                                View segment = (RadioButton) checkedSegment;
                                int mapType;
                                // The values are GoogleMap map type constants: 1 normal, 2
                                // satellite and 4 hybrid. A segment added to the layout without a
                                // case here throws on selection.
                                switch (segment.getId()) {
                                    case R.id.radio_default_map_type:
                                        mapType = 1;
                                        break;
                                    case R.id.radio_satellite_map_type:
                                        mapType = 2;
                                        break;
                                    case R.id.radio_hybrid_map_type:
                                        mapType = 4;
                                        break;
                                    default:
                                        throw new IllegalArgumentException("No radio button id for " + segment.getId());
                                }
                                // The map is read at selection time, so a selection made while
                                // googleMap is null only changes the buttons.
                                GoogleMap currentMap = googleMap;
                                if (currentMap != null) {
                                    currentMap.setMapType(mapType);
                                }
                                return Unit.INSTANCE;
                            }
                        };
                button.onButtonSelected = checked -> segmentChecked.invoke(button, checked);
                return Unit.INSTANCE;
            }
        }.invoke(segmentedButton);

        // Check the initially selected segment and update the typefaces of the old and new selection
        Number initialIndex = segmentedButton.initialCheckedIndex;
        // The initial segment is applied by hand. For example, with initialCheckedIndex 2 and
        // checkedIndex 0, child 0 gets the unchecked typeface, child 2 is checked and gets the
        // checked typeface, and checkedIndex becomes 2. A child that is not a RadioButton leaves
        // checkedButton null and no typeface set.
        if (initialIndex != null) {
            int index = initialIndex.intValue();
            Number checkedIndex = segmentedButton.checkedIndex;
            if (checkedIndex != null) {
                View previousChild = segmentedButton.getChildAt(checkedIndex.intValue());
                TextView previousSegment = previousChild instanceof RadioButton ? (RadioButton) previousChild : null;
                if (previousSegment != null) {
                    previousSegment.setTypeface(segmentedButton.uncheckedTypeface);
                }
            }
            segmentedButton.checkedIndex = index;
            View child = segmentedButton.getChildAt(index);
            RadioButton checkedSegment = child instanceof RadioButton ? (RadioButton) child : null;
            segmentedButton.checkedButton = checkedSegment;
            if (checkedSegment != null) {
                checkedSegment.setChecked(true);
            }
            TextView checkedText = segmentedButton.checkedButton;
            if (checkedText != null) {
                checkedText.setTypeface(segmentedButton.checkedTypeface);
            }
        }
    }

    /**
     * Logic for opening the places autocomplete view to allow the user to choose a location address
     **/
    public void launchAddressPicker() {
        // Specify the fields to return.
        final List fields2 = Arrays.asList(new Place.Field[]{Place.Field.LAT_LNG, Place.Field.ADDRESS_COMPONENTS});


        // OVERLAY mode shows the picker over this screen. Only LAT_LNG is read from the result in
        // onAddressPicked.
        final Intent intent = new Autocomplete.IntentBuilder(
                AutocompleteActivityMode.OVERLAY, fields2).build(requireContext());

        // Start the activity to get the result.
        if (Places.isInitialized()) {
            // The result comes back through onAddressPicked.
            autocompleteLauncher.launch(intent);
        } else {
            // When Places is not initialized, the failure is logged at error level under the
            // fragment's log tag if a logger exists, and the user always gets a toast.
            Logger crashlyticsLogger = getViewModel().logger;
            if(crashlyticsLogger != null) {
                String logTag = getLogTag();
                Exception exception = new Exception("Places not initilized");
                EventLevel error = EventLevel.error;
                ((CrashlyticsLogger) crashlyticsLogger).logEvent(logTag, exception, null, error, null);
            }

            Toast.makeText(requireContext(),"Address picker could not be loaded", Toast.LENGTH_SHORT)
                    .show();
        }
    }

    /**
     * The location permission's answer: granted fetches the current location again, refused says
     * so.
     */
    public final void onLocationPermissionResult(Boolean granted) {
        // Boolean.TRUE.equals treats a null answer as a refusal.
        if (Boolean.TRUE.equals(granted)) {
            // The permission check in fetchCurrentLocation now passes, so this does not ask again.
            fetchCurrentLocation();
        } else {
            Toast.makeText(requireContext(), "Location permission denied", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The address picker's answer: a picked place moves the garden there, as a position picked on
     * the map does. Cancelling changes nothing.
     */
    public final void onAddressPicked(ActivityResult result) {
        Intent data = result.getData();
        // Only RESULT_OK with data counts, so cancelling or backing out leaves the garden
        // unchanged. A place without coordinates is also ignored.
        if (result.getResultCode() == Activity.RESULT_OK && data != null) {
            LatLng latLng = Autocomplete.getPlaceFromIntent(data).getLatLng();
            if (latLng != null) {
                onLocationPicked(latLng);
            }
        }
    }

    /**
     * Here we request the phone's last known location and pass it to the view model.
     * Without a last known location, location updates are requested instead.
     * **/
    public void fetchCurrentLocation() {
        // A result of 0 means granted. The request is made only when neither fine nor coarse
        // location is granted, so coarse alone is enough to proceed. Only fine location is
        // requested.
        if (ContextCompat.checkSelfPermission(requireContext(), "android.permission.ACCESS_FINE_LOCATION") != 0 && ContextCompat.checkSelfPermission(requireContext(), "android.permission.ACCESS_COARSE_LOCATION") != 0) {
            final Object value3 = permissionLauncher;
            final String value4 = "android.permission.ACCESS_FINE_LOCATION";
            ((ActivityResultLauncher) value3).launch(value4);
        } else {
            // The last known location can be null, for example when the device has not had a
            // recent fix. The success callback below handles that case.
            final Task invoke = fusedLocationClient.getLastLocation();
            final Function1 parameter = new Function1() {

                        @Override
                        public Object invoke(Object o) {
                            Location location = (Location) o;
                            if (location != null) {
                                final Object value3 = new LatLng(location.getLatitude(), location.getLongitude());
                                // The position is stored and then its details are updated, flagged
                                // true as device-derived.
                                getViewModel().setLocation((LatLng)value3);
                                getViewModel().updateLocationDetails((LatLng)value3, true);
                            } else {
                                // The permission is checked again inside the callback before
                                // updates are requested.
                                if (ContextCompat.checkSelfPermission(requireContext(), "android.permission.ACCESS_FINE_LOCATION") != 0 && ContextCompat.checkSelfPermission(requireContext(), "android.permission.ACCESS_COARSE_LOCATION") != 0) {
                                    permissionLauncher.launch("android.permission.ACCESS_FINE_LOCATION");
                                } else {
                                    final ProgressView mapPlaceholder = getMapPlaceholder();
                                    // The progress shown here is replaced by Completed or
                                    // DataNotLoaded from showGardenLocation, or by Failed from the
                                    // location callback.
                                    mapPlaceholder.update(new TaskStatus.InProgress("Getting current location"));

                                    // The main looper delivers results on the UI thread. This is
                                    // the first use of both lazy values, so it creates the request
                                    // and the callback.
                                    fusedLocationClient.requestLocationUpdates((LocationRequest)locationRequest.getValue(), (LocationCallback)locationCallback.getValue(), Looper.getMainLooper());
                                }
                            }

                            return Unit.INSTANCE;
                        }
                    };

            invoke.addOnSuccessListener(new SuccessCallbackAdapter(parameter, 4));
        }
    }


    public void onGardenChanged(Garden garden) {
        // Before the map is ready nothing is drawn. onMapReady reads the current garden itself.
        if (this.mapReady) {
            this.showGardenLocation(garden);
        }
    }

    public final void showGardenLocation(Garden garden) {
        // When the view model says not to show the location, the map and placeholder are left
        // untouched.
        if (!getViewModel().getShowLocationOnMap()) {
            return;
        }

        // clear map
        GoogleMap map = this.googleMap;
        // Clearing first keeps at most one garden marker on the map.
        if (map != null) {
            map.clear();
        }


        GeoPoint gardenLocation = garden.getPosition();
        Unit unit;
        // A garden without a position ends in DataNotLoaded through the unit check below.
        if (gardenLocation != null) {
            LatLng position = new LatLng(gardenLocation.getLatitude(), gardenLocation.getLongitude());
            final ProgressView mapPlaceholder = getMapPlaceholder();
            final TaskStatus.Completed update = new TaskStatus.Completed(null, null, 7);
            mapPlaceholder.update(update);

            //Add marker where position is
            MarkerOptions markerOptions = new MarkerOptions();
            markerOptions.position(position);
            // Draggable so that OnMapReadyHolder's drag end can move the garden.
            markerOptions.draggable(true);
            String title = garden.getName();
            if (title != null) {
                markerOptions.title(title);
            }
            GoogleMap map2 = this.googleMap;
            if (map2 != null) {
                map2.addMarker(markerOptions);
            }

            //Move camera to position
            GoogleMap map3 = this.googleMap;
            if (map3 != null) {
                // Zoom level 16 centres the camera on the garden.
                map3.moveCamera(CameraUpdateFactory.newLatLngZoom(position, 16.0F));
                unit = Unit.INSTANCE;
            } else {
                unit = null;
            }
        } else {
            unit = null;
        }

        // unit is null when there is no position or no map. For example, with a position but a
        // null map, the placeholder first gets Completed and then DataNotLoaded.
        if (unit == null) {
            getMapPlaceholder().update(new TaskStatus.DataNotLoaded(null));
        }
    }


    /**
     * Updates the view model with the given position.
     * **/
    public void onLocationPicked(LatLng position) {
        // The position is stored and its details updated, flagged false as user-picked. The same
        // path serves address picks and marker drags.
        getViewModel().setLocation(position);
        getViewModel().updateLocationDetails(position, false);
    }
    public final ProgressView getMapPlaceholder() {
        final ProgressView view = this.mapPlaceholder;
        return view;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Checking isInitialized avoids creating a callback only to remove it when updates were
        // never requested.
        if (locationCallback.isInitialized()) {
            fusedLocationClient.removeLocationUpdates((LocationCallback) locationCallback.getValue());
        }
        this.viewBinding = null;
    }
    @Override
    public final void onResume() {
        super.onResume();

        // The screen view is logged on every resume, including returns from the autocomplete
        // overlay, when analytics exists.
        final Analytics analytics = getViewModel().analytics;
        if (analytics != null) {
            final AnalyticsScreen analyticsScreenName = AnalyticsScreen.gardenEditLocationScreen;
            final AnalyticsFirebaseImpl analyticsFirebaseImpl = (AnalyticsFirebaseImpl)analytics;
            analyticsFirebaseImpl.logScreenView(analyticsScreenName, null);
        }
    }

    /**
     * An inner class for creating the location callback lazily.
     * **/
    private final class LocationCallbackFactory extends Lambda implements Function0 {

        public LocationCallbackFactory() {
            // 0 is the arity of the Kotlin Lambda this implements.
            super(0);
        }

        @Override
        public Object invoke() {
            return new LocationCallback() {
                @Override
                public final void onLocationResult(LocationResult locationResult) {
                    // Only the newest location in each batch is used.
                    final Object last = locationResult.getLastLocation();
                    Object unit;
                    if (last != null) {
                        final Location location = (Location)last;
                        final LatLng locationLatLng = new LatLng(location.getLatitude(), location.getLongitude());

                        getViewModel().setLocation(locationLatLng);
                        getViewModel().updateLocationDetails(locationLatLng, true);

                        // Stop location updates after getting the desired location
                        fusedLocationClient.removeLocationUpdates((LocationCallback)locationCallback.getValue());

                        unit = Unit.INSTANCE;
                    } else {
                        unit = null;
                    }

                    // A batch without a location marks the placeholder as failed. Updates are not
                    // removed in this case, so a later result can still set the location.
                    if (unit == null) {
                        final ProgressView mapPlaceholder = getMapPlaceholder();
                        final TaskStatus.Failed update = new TaskStatus.Failed("Failed to get current location");
                        mapPlaceholder.update(update);
                    }
                }
            };
        }
    }

    public static final class Companion {
        private Companion() {}
    }
}
