/*
 * Bundles what the billing screens need about one product: the store's ProductDetails, the user's
 * Subscription to it, its display text in ProductMeta, and an untyped extras list.
 */
package uk.co.tordalor.cybelor.utils.billing;

import java.util.List;

import com.android.billingclient.api.ProductDetails;

import uk.co.tordalor.cybelor.model.Subscription;

public final class Product {
    public final ProductDetails details;
    public final Subscription subscription;
    public final ProductMeta meta;
    public final List extras;

    public Product(ProductDetails details, Subscription subscription, ProductMeta meta, List extras) {
        this.details = details;
        this.subscription = subscription;
        this.meta = meta;
        this.extras = extras;
    }
}
