/*
 * Supplies the LocationRequest that BaseGardenLocationFragment builds lazily and uses when no last
 * known location exists.
 */
package uk.co.tordalor.cybelor.ui.garden.location;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

import com.google.android.gms.location.LocationRequest;


final class LocationRequestSupplier extends Lambda implements Function0 {
    public static final LocationRequestSupplier INSTANCE = new LocationRequestSupplier();

    public LocationRequestSupplier() {
        super(0);
    }

    @Override
    public final Object invoke() {
        LocationRequest request = LocationRequest.create();
        // 100 is LocationRequest's high-accuracy priority.
        request.setPriority(100);
        // The request ends after five updates.
        request.setNumUpdates(5);
        return request;

    }
}
