/*
 * Bounding box given by its northeast and southwest corner locations, read by Gson.
 */
package uk.co.tordalor.cybelor.model.geocode;

import com.google.gson.annotations.SerializedName;

public final class Area {
    @SerializedName("northeast")
    private Location northEast;
    @SerializedName("southwest")
    private Location southWest;
}
