/*
 * A point given as lat and lng double values.
 */
package uk.co.tordalor.cybelor.model.geocode;

public final class Location {
    private double lat;
    private double lng;
}
