/*
 * Describes a subscription product for display. The constructor fixes title and description to the
 * same two strings every time, so only the benefits list varies between instances. Equality, hash
 * and text form cover all three fields, so two instances are equal when their benefits lists are
 * equal.
 */
package uk.co.tordalor.cybelor.utils.billing;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class ProductMeta {
    public final String title;
    public final String description;
    public final List benefits;

    public ProductMeta(List benefits) {
        this.title = "Cloud Garden";
        this.description = "Cloud support for your garden";
        this.benefits = benefits;
    }

    @Override
    public int hashCode() {
        // The hash is (titleHash * 31 + descriptionHash) * 31 + benefitsHash. benefits must be
        // non-null here, or hashCode throws.
        int titleHash = this.title.hashCode() * 31;
        int combined = (titleHash + this.description.hashCode()) * 31;
        return this.benefits.hashCode() + combined;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof ProductMeta)) {
            return false;
        } else {
            ProductMeta meta = (ProductMeta) other;
            if (!Intrinsics.areEqual(this.title, meta.title)) {
                return false;
            } else if (!Intrinsics.areEqual(this.description, meta.description)) {
                return false;
            } else {
                // Unlike hashCode, this comparison accepts null benefits on both sides.
                return Intrinsics.areEqual(this.benefits, meta.benefits);
            }
        }
    }

    @Override
    public String toString() {
        return "ProductMeta(title=" + this.title + ", description=" + this.description + ", benefits=" + this.benefits + ")";
    }
}
