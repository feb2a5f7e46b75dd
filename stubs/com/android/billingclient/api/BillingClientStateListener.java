// Stand-in for Play Billing's BillingClientStateListener (com.android.billingclient.api), which the registry
// doesn't serve.
package com.android.billingclient.api;

public interface BillingClientStateListener {
    void onBillingSetupFinished(BillingResult billingResult);

    void onBillingServiceDisconnected();
}
