package uk.co.tordalor.cybelor.model.geocode;

import hb.b_2;

/**
 * Bounds and viewport share the two-corner Area type.
 */
public final class Geometry {
    private Area bounds;
    private Location location;
    @b_2("location_type")
    private String locationType;
    private Area viewport;
}
