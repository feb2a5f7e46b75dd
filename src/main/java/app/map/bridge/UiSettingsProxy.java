/*
 * Client-side Binder proxy for the map UI settings delegate, built on the shared zza base with its
 * interface descriptor.
 */
package app.map.bridge;

import android.os.IBinder;

import com.google.android.gms.internal.maps.zza;

public final class UiSettingsProxy extends zza {

    public UiSettingsProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.maps.internal.IUiSettingsDelegate");
    }

}
