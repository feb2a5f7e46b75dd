// Stand-in for Play Billing's BillingResult (com.android.billingclient.api), which the registry doesn't serve: the
// response code of a billing call.
package com.android.billingclient.api;

public final class BillingResult {
    private final int responseCode;

    BillingResult(int responseCode) {
        this.responseCode = responseCode;
    }

    public int getResponseCode() {
        return responseCode;
    }
}
