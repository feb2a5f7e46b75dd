/*
 * Top level of a geocoding reply: a status string and the results list.
 */
package uk.co.tordalor.cybelor.model.geocode;

import java.util.List;

public final class GeocodeResponse {
    private String status;
    private List<Geocode> results;

    public final List getResults() {
        return this.results;
    }

}
