/*
 * Turns store product and subscription data into text for the subscription screens. formatPrice
 * reads the repeating phase's ISO 8601 billing period through parseDurationValue and
 * Period.Companion.parsePeriod. Both accept only a single count and unit, such as P1M or P3M, and
 * throw on anything else. formatStatus and subscriptionAction map each Subscription state to a
 * localized message or button. All strings come from the Context's resources.
 */
package uk.co.tordalor.cybelor.utils.billing;

import android.content.Context;

import kotlin.jvm.internal.Intrinsics;

import java.text.DateFormat;
import java.util.Date;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.regex.Pattern;

import kotlin.NoWhenBranchMatchedException;

import kotlin.text.StringsKt;

import com.android.billingclient.api.ProductDetails;

import uk.co.tordalor.cybelor.R;
import uk.co.tordalor.cybelor.model.Subscription;
import uk.co.tordalor.cybelor.utils.log.Logger;
import uk.co.tordalor.cybelor.utils.time.TimeSource;

public final class BillingFormatter {
    public final Context context;
    public final Logger logger;
    public final TimeSource timeSource;

    public BillingFormatter(Context context, Logger logger, TimeSource timeSource) {
        this.context = context;
        this.logger = logger;
        this.timeSource = timeSource;
    }

    /**
     * The text and state of the button shown under a subscription. enabled says whether the button
     * can be pressed.
     */
    public static final class SubscriptionAction {
        public final String title;
        public final boolean enabled;
        public final String description;

        /**
         * The parameter order (title, description, enabled) differs from the field order.
         */
        public SubscriptionAction(String title, String description, boolean enabled) {
            this.title = title;
            this.enabled = enabled;
            this.description = description;
        }

        @Override
        public String toString() {
            return "SubscriptionAction(title=" + this.title + ", enabled=" + this.enabled + ", description=" + this.description + ")";
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            } else if (!(other instanceof SubscriptionAction)) {
                return false;
            } else {
                SubscriptionAction action = (SubscriptionAction) other;
                if (!Intrinsics.areEqual(this.title, action.title)) {
                    return false;
                } else if (this.enabled != action.enabled) {
                    return false;
                } else {
                    return Intrinsics.areEqual(this.description, action.description);
                }
            }
        }

        @Override
        public int hashCode() {
            // title must be non-null here, or hashCode throws. A null description hashes as 0.
            int result = this.title.hashCode();
            // Example: with enabled true, the result is (titleHash * 31 + 1) * 31 plus the
            // description's hash.
            result = (result * 31 + (this.enabled ? 1 : 0)) * 31;
            String description = this.description;
            return result + (description == null ? 0 : description.hashCode());
        }
    }

    /**
     * The unit of a billing period. formatPrice shows name() as the English word for the unit.
     */
    public static enum Period {
        day,
        week,
        month,
        year;

        public static final Companion Companion = new Companion();

        public static final class Companion {
            private Companion() {
            }

            // Reads the unit of a single-unit duration such as "P1M".
            public static BillingFormatter.Period parsePeriod(String duration) {
                // Keeps only the ISO designator letters: "P3M" becomes "PM", and "P1Y2M" becomes
                // "PYM".
                String str = Pattern.compile("[^PYMWDTHMS]").matcher(duration).replaceAll("");
                Intrinsics.checkNotNullExpressionValue(str, "nativePattern.matcher(in\u2026).replaceAll(replacement)");

                // Accepts exactly one designator after P. "PYM" and "PT1H" (which becomes "PTH")
                // are rejected.
                if (str.length() == 2 && String.valueOf(StringsKt.first(str)).equals("P")) {
                    // The length is already known to be 2 here, so this branch always takes the
                    // non-empty path.
                    boolean empty = str.length() == 0;
                    if (!empty) {
                        String token = String.valueOf(str.charAt(StringsKt.getLastIndex(str)));
                        // For a one-character string, the hash equals the character's code. Each
                        // case then confirms the letter with equals.
                        switch (token.hashCode()) {
                            case 68:
                                if (token.equals("D")) {
                                    return BillingFormatter.Period.day;
                                }
                                break;
                            case 77:
                                if (token.equals("M")) {
                                    return BillingFormatter.Period.month;
                                }
                                break;
                            case 87:
                                if (token.equals("W")) {
                                    return BillingFormatter.Period.week;
                                }
                                break;
                            case 89:
                                if (token.equals("Y")) {
                                    return BillingFormatter.Period.year;
                                }
                        }
                    } else {
                        throw new NoSuchElementException("Char sequence is empty.");
                    }
                }

                // Reached for rejected shapes and for any other unit letter, such as "P1S", which
                // becomes "PS".
                throw new IllegalArgumentException("Duration not handled " + duration);
            }
        }
    }

    /**
     * Reads the count of a single-unit duration, under the same acceptance check as parsePeriod.
     */
    public static final int parseDurationValue(String duration) {
        String str = Pattern.compile("[^PYMWDTHMS]").matcher(duration).replaceAll("");
        Intrinsics.checkNotNullExpressionValue(str, "nativePattern.matcher(in\u2026).replaceAll(replacement)");

        if (str.length() == 2 && String.valueOf(StringsKt.first(str)).equals("P")) {
            // Strips every designator from the original duration, not from str: "P3M" becomes "3".
            str = Pattern.compile("[PYMWDTHMS]").matcher(duration).replaceAll("");
            Intrinsics.checkNotNullExpressionValue(str, "nativePattern.matcher(in\u2026).replaceAll(replacement)");

            // Throws NumberFormatException if anything other than a number remains, such as "1.5"
            // from "P1.5M".
            return Integer.parseInt(str);
        } else {
            throw new IllegalArgumentException("Duration not handled " + duration);
        }
    }

    /**
     * The price of the offer's last pricing phase, the one that repeats, with its billing period:
     * "£1.99 / month", or "£5.49 / 3 months".
     */
    public final String formatPrice(ProductDetails.SubscriptionOfferDetails offer) {
        List<ProductDetails.PricingPhase> phases = offer.getPricingPhases().getPricingPhaseList();
        // The last phase is the repeating one. An empty phase list makes the index -1 and throws.
        ProductDetails.PricingPhase phase = phases.get(phases.size() - 1);
        String duration = phase.getBillingPeriod();
        // Both parsers throw IllegalArgumentException on multi-unit periods such as "P1Y6M".
        int count = parseDurationValue(duration);
        String period = Period.Companion.parsePeriod(duration).name();
        // Adds a count and an "s" above one: "P1W" gives "week", and "P2W" gives "2 weeks".
        return context.getString(R.string.subscription_price_per_period, phase.getFormattedPrice(),
                count == 1 ? period : count + " " + period + "s");
    }

    /**
     * What the subscription's state means to the person, with the renewal or end date when the
     * store has told one.
     */
    public final String formatStatus(Subscription subscription) {
        Date expiryTime = subscription.getExpiryTime();
        // Uses the default locale's medium date style. With no expiry time, date stays null and
        // the dated messages are skipped.
        String date = expiryTime != null ? DateFormat.getDateInstance(DateFormat.MEDIUM).format(expiryTime) : null;
        switch (subscription.getState()) {
            case notPurchased:
                return context.getString(R.string.subscription_status_not_purchased);
            case pending:
                return context.getString(R.string.subscription_status_pending);
            // Both unconfirmed states show the same confirming message.
            case purchasedNotRegistered:
            case purchasedNotAcknowledged:
                return context.getString(R.string.subscription_status_confirming);
            case purchased:
                if (date == null) {
                    return context.getString(R.string.subscription_status_purchased);
                }
                // The same date is shown as a renewal when auto-renewing, or as an end date
                // otherwise.
                return context.getString(subscription.getAutoRenewing()
                        ? R.string.subscription_status_renews : R.string.subscription_status_ends, date);
            case cancelled:
                // A cancelled subscription with a known expiry shows when it ends. Without one, it
                // shows the plain cancelled message.
                return date != null ? context.getString(R.string.subscription_status_ends, date)
                        : context.getString(R.string.subscription_status_cancelled);
            case expired:
                return context.getString(R.string.subscription_status_expired);
            default:
                // Reached only for a state not listed above.
                throw new NoWhenBranchMatchedException();
        }
    }

    /**
     * The button under a subscription: subscribe when there is none, wait while a purchase is
     * being confirmed, otherwise manage it in the store.
     */
    public final SubscriptionAction subscriptionAction(Subscription subscription) {
        switch (subscription.getState()) {
            case notPurchased:
            // An expired subscription is offered a new subscribe action, the same as one never
            // bought.
            case expired:
                return new SubscriptionAction(context.getString(R.string.action_subscribe),
                        context.getString(R.string.description_subscribe), true);
            case pending:
            case purchasedNotRegistered:
            case purchasedNotAcknowledged:
                // The button is disabled until the purchase is confirmed.
                return new SubscriptionAction(context.getString(R.string.action_manage_subscription),
                        context.getString(R.string.description_subscription_pending), false);
            case purchased:
            case cancelled:
                // Both a live subscription and a cancelled one lead to managing it in the store.
                return new SubscriptionAction(context.getString(R.string.action_manage_subscription),
                        context.getString(R.string.description_manage_subscription), true);
            default:
                throw new NoWhenBranchMatchedException();
        }
    }
}
