package uk.co.tordalor.cybelor.ui.garden.location;

import functions.Function0;

import app.util.LambdaBase;

import locationapi.LocationRequestBuilder;

import validation.PriorityChecks;

final class LocationRequestSupplier extends LambdaBase implements Function0 {
    /**
     * One shared instance. Each invoke still builds a fresh LocationRequest.
     */
    public static final LocationRequestSupplier INSTANCE = new LocationRequestSupplier();

    public LocationRequestSupplier() {
        super(0);
    }

    @Override
    public final Object invoke() {
        LocationRequestBuilder builder = new LocationRequestBuilder();
        // The priority value is validated before being stored.
        PriorityChecks.checkPriority(100);
        builder.priority = 100;
        // Caps the request at five deliveries, even if the callback never removes itself.
        builder.maxUpdates = 5;
        return builder.build();
    }
}
