/*
 * Client-side Binder proxy for the Google map delegate, used through the inherited zza and zzH
 * calls.
 */
package app.map.bridge;

import android.os.IBinder;

import com.google.android.gms.internal.maps.zza;

public final class GoogleMapProxy extends zza {

    public GoogleMapProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.maps.internal.IGoogleMapDelegate");
    }

}
