/*
 * One geocoding result read by Gson, holding type strings, address parts, a formatted address,
 * geometry and a partial-match flag. Only the address components have a getter.
 */
package uk.co.tordalor.cybelor.model.geocode;

import com.google.gson.annotations.SerializedName;

import java.util.Collection;

public final class Geocode {

    private Collection<String> types;
    @SerializedName("address_components")
    private Collection<AddressComponent> addressComponents;
    @SerializedName("formatted_address")
    private String formattedAddress;
    private Geometry geometry;
    @SerializedName("partial_match")
    private boolean isPartialMatch;

    public final Collection getAddressComponents() {
        return this.addressComponents;
    }
}
