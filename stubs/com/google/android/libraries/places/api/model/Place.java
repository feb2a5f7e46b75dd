// Stand-in for the Places SDK's Place (com.google.android.libraries.places.api.model), which the registry doesn't
// serve: only the field names that the address picker is asked for.
package com.google.android.libraries.places.api.model;

import com.google.android.gms.maps.model.LatLng;

public abstract class Place {
    public abstract LatLng getLatLng();

    public enum Field {
        ADDRESS_COMPONENTS,
        LAT_LNG
    }
}
