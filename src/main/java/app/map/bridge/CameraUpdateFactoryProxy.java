/*
 * Client-side Binder proxy for the maps camera-update factory delegate, wrapping a remote IBinder
 * under that interface descriptor.
 */
package app.map.bridge;

import android.os.IBinder;

import com.google.android.gms.internal.maps.zza;

public final class CameraUpdateFactoryProxy extends zza {

    public CameraUpdateFactoryProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate");
    }

}
