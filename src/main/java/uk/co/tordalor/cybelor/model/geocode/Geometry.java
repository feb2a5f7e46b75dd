/*
 * Geometry of a result: bounds, a point location, its location type and a viewport.
 */
package uk.co.tordalor.cybelor.model.geocode;

import com.google.gson.annotations.SerializedName;

public final class Geometry {
    private Area bounds;
    private Location location;
    @SerializedName("location_type")
    private String locationType;
    private Area viewport;
}
