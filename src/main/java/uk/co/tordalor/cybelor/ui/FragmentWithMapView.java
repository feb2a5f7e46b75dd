package uk.co.tordalor.cybelor.ui;

import android.os.Bundle;
import android.os.StrictMode;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import kotlin.jvm.internal.Intrinsics;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;

/**
 * A fragment that has a map view and implements the lifecycle methods to drive it.
 */
public class FragmentWithMapView extends Fragment implements OnMapReadyCallback {
    @Nullable
    public MapView mapView;

    @Nullable
    public GoogleMap googleMap;
    public boolean mapReady;

    /**
     * Tears down the map in order: the wrapper first, then child views, then the map view's own
     * delegate, and finally both references. It runs from onDestroyView and again from onDestroy;
     * the second call finds both fields null and does nothing.
     */
    public final void releaseMap() {
        GoogleMap map = this.googleMap;
        if (map != null) {
            map.clear();
        }

        ViewGroup v = this.mapView;
        if (v != null) {
            v.removeAllViews();
        }

        MapView mv = this.mapView;
        if (mv != null) {
            // Stop everything!
            mv.onDestroy();
        }

        // Release references to allow GC
        this.googleMap = null;
        this.mapView = null;
    }

    /** Called when the fragment is destroyed. */
    @Override
    public void onDestroy() {
        this.releaseMap();
        super.onDestroy();
    }

    /** Called when the fragment's view is destroyed. */
    @Override
    public void onDestroyView() {
        this.releaseMap();
        super.onDestroyView();
    }

    /** Low memory warnings received. */
    @Override
    public final void onLowMemory() {
        super.onLowMemory();
        MapView v = mapView;
        if (v != null) {
            v.onLowMemory();
        }
    }

    /** Fragment is visible to the user. */
    @Override
    public void onStart() {
        super.onStart();

        MapView v = mapView;
        if (v != null) {
            v.onStart();
        }
    }

    /** Fragment is no longer visible to the user. */
    @Override
    public void onStop() {
        super.onStop();

        MapView v = mapView;
        if (v != null) {
            v.onStop();
        }
    }

    /** App is no longer in the foreground. */
    @Override
    public final void onPause() {
        super.onPause();

        MapView v = mapView;
        if (v != null) {
            v.onPause();
        }
    }

    /** Fragment is presented to the user. */
    @Override
    public void onResume() {
        super.onResume();

        MapView v = mapView;
        if (v != null) {
            v.onResume();
        }
    }

    /**
     * Called when the view has been created.
     *
     * @param view view instance
     * @param savedInstanceState saved instance state
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // This is the key onSaveInstanceState writes, and the two must match. A missing bundle
        // starts the map without saved state.
        Bundle mapSavedState = null;
        if (savedInstanceState != null) {
            mapSavedState = savedInstanceState.getBundle("MapViewBundleKey");
        }

        // mapView must be assigned before this runs. If it is null, both creation and the
        // map-ready request are skipped.
        MapView v = mapView;
        if (v != null) {
            // Relax the thread policy while the map view is created.
            StrictMode.ThreadPolicy saved = StrictMode.getThreadPolicy();
            StrictMode.setThreadPolicy((new StrictMode.ThreadPolicy.Builder(saved)).permitAll().build());

            try {
                v.onCreate(mapSavedState);
            } finally {
                // Restored in finally so an exception during creation cannot leave the relaxed
                // policy in place.
                StrictMode.setThreadPolicy(saved);
            }
        }

        MapView v2 = mapView;
        if (v2 != null) {
            // Throws off the main thread before any callback is registered.
            v2.getMapAsync(this);
        }
    }

    @Override
    public final void onSaveInstanceState(@NonNull Bundle outState) {
        Intrinsics.checkNotNullParameter(outState, "outState");
        super.onSaveInstanceState(outState);
        // The nested bundle is created if absent, so outState always carries it, even with no map
        // view.
        Bundle bundle = outState.getBundle("MapViewBundleKey");
        if (bundle == null) {
            bundle = new Bundle();
            outState.putBundle("MapViewBundleKey", bundle);
        }

        MapView v = mapView;
        if (v != null) {
            v.onSaveInstanceState(bundle);
        }
    }

    /**
     * Subclasses override this to use the ready map; the base version ignores it.
     */
    @Override
    public void onMapReady(@NonNull GoogleMap map) {
        // Do nothing.
    }

    public static final class Companion {
        public Companion(int marker) {
            this();
        }

        private Companion() {
        }
    }

    static {
        new FragmentWithMapView.Companion(0);
    }
}
