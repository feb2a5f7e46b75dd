package uk.co.tordalor.cybelor.ui;

import android.os.Bundle;
import android.os.Parcel;
import android.os.RemoteException;
import android.os.StrictMode;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import checks.ParamChecks;

import com.google.android.gms.internal.maps.zza;
import com.google.android.gms.internal.maps.zzc;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.RuntimeRemoteException;

import map.GoogleMapWrapper;

import lifecycle.CreateCallback;
import lifecycle.ResumeCallback;

import mapview.MapDelegate;
import mapview.MapReadyAdapter;
import mapview.MapReadyCallback;
import mapview.MapViewDelegate;

import bundles.BundleHelper;

import threads.ThreadChecks;

/**
 * A fragment that has a map view and implements the lifecycle methods to drive it.
 */
public class FragmentWithMapView extends Fragment implements MapReadyCallback {
    @Nullable
    public MapView mapView;

    @Nullable
    public GoogleMapWrapper googleMap;
    public boolean mapReady;

    /**
     * Tears down the map in order: the wrapper first, then child views, then the map view's own
     * delegate, and finally both references. It runs from onDestroyView and again from onDestroy;
     * the second call finds both fields null and does nothing.
     */
    public final void releaseMap() {
        GoogleMapWrapper map = this.googleMap;
        if (map != null) {
            map.release();
        }

        ViewGroup v = this.mapView;
        if (v != null) {
            v.removeAllViews();
        }

        MapView mv = this.mapView;
        if (mv != null) {
            // Stop everything!
            MapViewDelegate mapDelegate = mv.a;
            MapDelegate delegate = mapDelegate.delegate;
            if (delegate != null) {
                try {
                    zza remote = delegate.remote;
                    // With a live delegate the stop request crosses the remote binder. A
                    // RemoteException is rethrown unchecked, so both fields stay set if the
                    // request fails.
                    remote.zzc(5, remote.zza());
                } catch (RemoteException e) {
                    throw new RuntimeRemoteException(e);
                }
            } else {
                // Without a delegate only the recorded lifecycle state changes.
                mapDelegate.setLifecycleState(1);
            }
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
            // Unlike onPause and releaseMap, there is no fallback here, so the warning is dropped
            // when there is no delegate.
            MapDelegate mapDelegate = v.a.delegate;
            if (mapDelegate != null) {
                try {
                    zza remote = mapDelegate.remote;
                    remote.zzc(6, remote.zza());
                } catch (RemoteException e) {
                    throw new RuntimeRemoteException(e);
                }
            }
        }
    }

    /** App is no longer in the foreground. */
    @Override
    public final void onPause() {
        super.onPause();

        MapView v = mapView;
        if (v != null) {
            MapViewDelegate mapDelegate = v.a;
            MapDelegate delegate = mapDelegate.delegate;
            if (delegate != null) {
                try {
                    zza remote = delegate.remote;
                    remote.zzc(4, remote.zza());
                } catch (RemoteException e) {
                    throw new RuntimeRemoteException(e);
                }
            } else {
                mapDelegate.setLifecycleState(5);
            }
        }
    }

    /** Fragment is presented to the user. */
    @Override
    public void onResume() {
        super.onResume();

        MapView v = mapView;
        if (v != null) {
            MapViewDelegate mapDelegate = v.a;
            // Passes null saved state, so resuming never restores from a bundle.
            mapDelegate.lifecycle(null, new ResumeCallback(mapDelegate));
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
            MapViewDelegate mapDelegate = v.a;
            // Relax the thread policy while the map view is created.
            StrictMode.ThreadPolicy saved = StrictMode.getThreadPolicy();
            StrictMode.setThreadPolicy((new StrictMode.ThreadPolicy.Builder(saved)).permitAll().build());

            try {
                mapDelegate.lifecycle(mapSavedState, new CreateCallback(mapDelegate, mapSavedState));
                if (mapDelegate.delegate == null) {
                    MapViewDelegate.showUnavailableMessage(v);
                }
            } finally {
                // Restored in finally so an exception during creation cannot leave the relaxed
                // policy in place.
                StrictMode.setThreadPolicy(saved);
            }
        }

        MapView v2 = mapView;
        if (v2 != null) {
            // Throws off the main thread before any callback is registered.
            ThreadChecks.checkMainThread("getMapAsync() must be called on the main thread");
            MapViewDelegate mapDelegate = v2.a;
            MapDelegate delegate = mapDelegate.delegate;
            if (delegate != null) {
                try {
                    zza remote = delegate.remote;
                    MapReadyAdapter adapter = new MapReadyAdapter(this);
                    Parcel parcel = remote.zza();
                    zzc.zzg(parcel, adapter);
                    remote.zzc(9, parcel);
                } catch (RemoteException e) {
                    throw new RuntimeRemoteException(e);
                }
            } else {
                // Delivered once the map delegate is available.
                mapDelegate.pendingCallbacks.add(this);
            }
        }
    }

    @Override
    public final void onSaveInstanceState(@NonNull Bundle outState) {
        ParamChecks.checkParameter(outState, "outState");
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
            MapViewDelegate mapDelegate = v.a;
            MapDelegate delegate = mapDelegate.delegate;
            if (delegate != null) {
                try {
                    Bundle bundle2 = new Bundle();
                    // The remote side works on a copy, which is copied back only after the reply
                    // is read and recycled. A zero first int in the reply leaves the copy as it
                    // was sent.
                    BundleHelper.copy(bundle, bundle2);

                    zza remote = delegate.remote;
                    Parcel parcel = remote.zza();
                    zzc.zze(parcel, bundle2);
                    Parcel reply = remote.zzH(7, parcel);
                    if (reply.readInt() != 0) {
                        bundle2.readFromParcel(reply);
                    }

                    reply.recycle();
                    BundleHelper.copy(bundle2, bundle);
                } catch (RemoteException e) {
                    throw new RuntimeRemoteException(e);
                }
            } else if (mapDelegate.savedState != null) {
                // Before a delegate exists, state kept from creation is passed through unchanged.
                bundle.putAll(mapDelegate.savedState);
            }
        }
    }

    /**
     * Subclasses override this to use the ready map; the base version ignores it.
     */
    @Override
    public void onMapReady(GoogleMapWrapper map) {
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
