/*
 * Decides whether a product counts as subscribed from its subscription state. Only notPurchased
 * gives false. Every other listed state gives true, including pending, cancelled and expired.
 */
package uk.co.tordalor.cybelor.utils.billing;

import kotlin.jvm.internal.Intrinsics;

import kotlin.NoWhenBranchMatchedException;

public abstract class ProductKt {
    public static final boolean isSubscribed(Product product) {
        // product must be non-null. Its subscription must be non-null too, or getState throws.
        Intrinsics.checkNotNullParameter(product, "<this>");

        boolean subscribed;
        switch (product.subscription.getState()) {
            case cancelled:
            case expired:
            case pending:
            case purchasedNotRegistered:
            case purchasedNotAcknowledged:
            case purchased:
                subscribed = true;
                break;
            case notPurchased:
                subscribed = false;
                break;
            default:
                // Any state not listed above throws instead of being counted.
                throw new NoWhenBranchMatchedException();
        }

        return subscribed;
    }
}
