package uk.co.tordalor.cybelor.model.geocode;

import hb.b_2;

/**
 * Holds two opposite corners, north-east and south-west.
 */
public final class Area {
    @b_2("northeast")
    private Location northEast;
    @b_2("southwest")
    private Location southWest;
}
