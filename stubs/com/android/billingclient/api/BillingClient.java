// Stand-in for Play Billing's BillingClient (com.android.billingclient.api), which the registry doesn't serve: a
// store that answers "not paid". It connects at once, knows every product it is asked about (each subscription with
// one monthly base-plan offer and a price), holds no purchases, and a launched purchase flow ends USER_CANCELED and
// buys nothing. Only a test may add purchases, through setPurchasesForTests.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.VisibleForTesting;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BillingClient {
    private static volatile List<String> testPurchases = Collections.emptyList();

    private final PurchasesUpdatedListener listener;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    /**
     * For tests only: from now on the store reports one purchased, auto-renewing subscription for
     * each of these product ids (none before a test calls this; call it with none to clear them).
     */
    @VisibleForTesting
    public static void setPurchasesForTests(String... productIds) {
        List<String> purchases = new ArrayList<>();
        Collections.addAll(purchases, productIds);
        testPurchases = purchases;
    }

    public void startConnection(BillingClientStateListener listener) {
        listener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK));
    }

    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener listener) {
        List<ProductDetails> productDetailsList = new ArrayList<>();
        for (QueryProductDetailsParams.Product product : params.productList) {
            productDetailsList.add(new ProductDetails(product.productId, product.productType));
        }
        listener.onProductDetailsResponse(new BillingResult(BillingResponseCode.OK), productDetailsList);
    }

    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener listener) {
        List<Purchase> purchases = new ArrayList<>();
        if (ProductType.SUBS.equals(params.productType)) {
            for (String productId : testPurchases) {
                purchases.add(new Purchase(productId));
            }
        }
        listener.onQueryPurchasesResponse(new BillingResult(BillingResponseCode.OK), purchases);
    }

    // The person is taken to no purchase screen: the flow ends as if they had backed out of it.
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        BillingResult result = new BillingResult(BillingResponseCode.USER_CANCELED);
        listener.onPurchasesUpdated(result, null);
        return result;
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        private Builder() {
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        public BillingClient build() {
            return new BillingClient(listener);
        }
    }

    public @interface BillingResponseCode {
        int OK = 0;
        int USER_CANCELED = 1;
    }

    public @interface ProductType {
        String SUBS = "subs";
    }
}
