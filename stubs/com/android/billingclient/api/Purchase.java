// Stand-in for Play Billing's Purchase (com.android.billingclient.api), which the registry doesn't serve: a
// purchased, auto-renewing subscription, which only a test puts in the store (BillingClient.setPurchasesForTests).
package com.android.billingclient.api;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Collections;
import java.util.List;
import java.util.UUID;

public final class Purchase {
    private final String productId;
    private final String originalJson;

    Purchase(String productId) {
        this.productId = productId;
        try {
            // A new random purchase token is made for each Purchase, so every query gives
            // different tokens for the same product.
            this.originalJson = new JSONObject()
                    .put("productIds", new JSONArray().put(productId))
                    .put("purchaseState", 0)
                    .put("purchaseToken", UUID.randomUUID().toString())
                    .put("autoRenewing", true)
                    .put("acknowledged", false)
                    .toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public String getOriginalJson() {
        return originalJson;
    }

    public List<String> getProducts() {
        return Collections.singletonList(productId);
    }

    public int getPurchaseState() {
        return PurchaseState.PURCHASED;
    }

    public boolean isAutoRenewing() {
        return true;
    }

    public @interface PurchaseState {
        int UNSPECIFIED_STATE = 0;
        int PURCHASED = 1;
        int PENDING = 2;
    }
}
