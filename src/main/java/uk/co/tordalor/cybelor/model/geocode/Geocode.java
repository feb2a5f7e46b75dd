package uk.co.tordalor.cybelor.model.geocode;

import hb.b_2;

import java.util.Collection;

/**
 * Only the address components have an accessor in this class; the other fields are not read here.
 */
public final class Geocode {

    private Collection<String> types;
    @b_2("address_components")
    private Collection<AddressComponent> addressComponents;
    @b_2("formatted_address")
    private String formattedAddress;
    private Geometry geometry;
    @b_2("partial_match")
    private boolean isPartialMatch;

    public final Collection getAddressComponents() {
        return this.addressComponents;
    }
}
