package app.map.bridge;

import android.os.IBinder;

import com.google.android.gms.internal.maps.zza;

/**
 * Client proxy bound to the IMapViewDelegate descriptor.
 */
public final class MapViewProxy extends zza {

    public MapViewProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.maps.internal.IMapViewDelegate");
    }

}
