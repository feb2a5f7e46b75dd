/*
 * Client-side proxy for the maps creator service. Each method sends a numbered transaction through
 * zzH and turns the returned binder into a typed proxy. Transaction 4 yields the camera-update
 * factory, and transaction 3 creates a map view from a wrapped context and GoogleMapOptions.
 */
package app.map.bridge;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import com.google.android.gms.internal.maps.zza;
import com.google.android.gms.internal.maps.zzc;
import com.google.android.gms.maps.GoogleMapOptions;

import remote.WrappedObject;

public final class CreatorProxy extends zza {

    public CreatorProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.maps.internal.ICreator");
    }

    public final CameraUpdateFactoryProxy getCameraUpdateFactory() {
        Parcel result = zzH(4, zza());
        IBinder iBinder = result.readStrongBinder();
        CameraUpdateFactoryProxy proxy = null;
        // A null binder in the reply gives a null result. An in-process binder that already is a
        // CameraUpdateFactoryProxy is reused, and any other binder is wrapped in a new proxy.
        if (iBinder != null) {
            IInterface iInterface = iBinder.queryLocalInterface("com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate");
            if (iInterface instanceof CameraUpdateFactoryProxy) {
                proxy = (CameraUpdateFactoryProxy) iInterface;
            } else {
                proxy = new CameraUpdateFactoryProxy(iBinder);
            }
        }
        // The reply parcel is recycled only after its binder has been read.
        result.recycle();
        return proxy;
    }

    public final MapViewProxy createMapView(WrappedObject context, GoogleMapOptions options) {
        Parcel args = zza();
        // Parcel data is positional, so the context must be written before the options.
        zzc.zzg(args, context);
        zzc.zze(args, options);
        Parcel result = zzH(3, args);

        IBinder mapBinder = result.readStrongBinder();
        MapViewProxy proxy = null;
        if (mapBinder != null) {
            IInterface mapInterface = mapBinder.queryLocalInterface("com.google.android.gms.maps.internal.IMapViewDelegate");
            // The same rule applies here: a null binder yields null, an existing local
            // MapViewProxy is reused, and anything else is wrapped.
            if (mapInterface instanceof MapViewProxy) {
                proxy = (MapViewProxy) mapInterface;
            } else {
                proxy = new MapViewProxy(mapBinder);
            }
        }

        result.recycle();
        return proxy;
    }
}
