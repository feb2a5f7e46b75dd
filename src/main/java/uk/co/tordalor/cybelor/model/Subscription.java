/*
 * Reads a subscription record from a string-keyed map and exposes it through getters and a few
 * setters. The constructor decodes the state, intro offer and store enums from Long ordinals, the
 * auto-renew flag from a Boolean and the expiry from a Firebase Timestamp. It applies defaults for
 * missing or unusable values, except for store, which stays null. toMap writes the fields back out
 * under the same keys.
 */
package uk.co.tordalor.cybelor.model;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

import kotlin.collections.MapsKt;

import com.google.firebase.Timestamp;

import java.util.Date;
import java.util.Map;

public final class Subscription {

    /**
     * Map keys shared by the constructor and toMap; each key matches the name of the field it
     * stores.
     */
    public enum MapFields {

        state("state"),
        introOfferState("introOfferState"),
        autoRenewing("autoRenewing"),
        expiryTime("expiryTime"),
        store("store");

        private final String value;

        MapFields(String fieldKey) {
            this.value = fieldKey;
        }

        public String getValue() {
            return this.value;
        }

    }

    /**
     * Decoded by ordinal, so inserting or reordering constants changes which state a stored number
     * means; for example, 4 currently decodes to purchased.
     */
    public enum SubscriptionState {
        notPurchased,
        pending,
        purchasedNotRegistered,
        purchasedNotAcknowledged,
        purchased,
        cancelled,
        expired;

        public static final Companion Companion = new Companion();

        public static final class Companion {
        }

    }

    /**
     * Also decoded by ordinal: 0 is eligable, 1 is inIntroOffer and 2 is notEligable.
     */
    public enum IntroOfferState {
        eligable,
        inIntroOffer,
        notEligable;

        public static final Companion Companion = new Companion();

        public static final class Companion {
        }

    }

    /**
     * Decoded by ordinal, with 0 for google and 1 for apple.
     */
    public enum Store {

        google,
        apple;

        public static final Companion Companion = new Companion();

        public static final class Companion {
        }

    }
    private SubscriptionState state;
    private IntroOfferState introOfferState;
    private boolean autoRenewing;
    private Date expiryTime;
    private Store store;

    public Subscription(Map<String, Object> dictionary) {
        Intrinsics.checkNotNullParameter(dictionary, "dictionary");

        // enum values are stored by ordinal
        Object stateItem = dictionary.get(MapFields.state.getValue());
        // Only a Long counts, so an Integer, a Double or a missing state skips the search and ends
        // in the notPurchased default.
        Long stateItemLong = Long.class.isInstance(stateItem) ? (Long)stateItem : null;
        SubscriptionState state = null;
        if (stateItemLong != null) {
            // Linear search over ordinals, so a number with no matching ordinal after narrowing,
            // such as 9, finds nothing and also falls back to notPurchased.
            for (SubscriptionState value : SubscriptionState.values()) {
                if (value.ordinal() == (int)stateItemLong.longValue()) {
                    state = value;
                    break;
                }
            }
        }
        this.state = state != null ? state : SubscriptionState.notPurchased;

        Object introOfferStateItem = dictionary.get(MapFields.introOfferState.getValue());
        Long introOfferStateItemLong = Long.class.isInstance(introOfferStateItem) ? (Long)introOfferStateItem : null;
        IntroOfferState introOfferState = null;
        if (introOfferStateItemLong != null) {
            for (IntroOfferState value : IntroOfferState.values()) {
                if (value.ordinal() == (int)introOfferStateItemLong.longValue()) {
                    introOfferState = value;
                    break;
                }
            }
        }
        // An unmatched or missing intro offer value defaults to eligable.
        this.introOfferState = introOfferState != null ? introOfferState : IntroOfferState.eligable;

        Object autoRenewingItem = dictionary.get(MapFields.autoRenewing.getValue());
        // A missing or non-Boolean flag reads as false.
        this.autoRenewing = autoRenewingItem instanceof Boolean ? (Boolean)autoRenewingItem : false;

        Object timeStamp = dictionary.get(MapFields.expiryTime.getValue());
        // Only a Timestamp value is converted. Anything else, including a Long, gives null.
        this.expiryTime = timeStamp instanceof Timestamp ? ((Timestamp)timeStamp).toDate() : null;

        Object storeItem = dictionary.get(MapFields.store.getValue());
        Long storeItemLong = Long.class.isInstance(storeItem) ? (Long)storeItem : null;
        Store store = null;
        if (storeItemLong != null) {
            for (Store value : Store.values()) {
                if (value.ordinal() == (int)storeItemLong.longValue()) {
                    store = value;
                    break;
                }
            }
        }
        // store alone has no fallback, so getStore can return null.
        this.store = store;

    }

    /**
     * Writes the enum constants themselves rather than their ordinals, and writes expiryTime as
     * epoch milliseconds or null.
     */
    public Map<String, Object> toMap() {
        return MapsKt.mapOf (
            new Pair(MapFields.state.getValue(), this.state),
            new Pair(MapFields.introOfferState.getValue(), this.introOfferState),
            new Pair(MapFields.autoRenewing.getValue(), this.autoRenewing),
            new Pair(MapFields.expiryTime.getValue(), this.expiryTime != null ? this.expiryTime.getTime() : null),
            new Pair(MapFields.store.getValue(), this.store)
        );
    }

    public final boolean getAutoRenewing() {
        return this.autoRenewing;
    }
    public final Date getExpiryTime() {
        return this.expiryTime;
    }
    public  final Subscription.IntroOfferState getIntroOfferState() {
        return this.introOfferState;
    }

    public final Subscription.SubscriptionState getState() {
        return this.state;
    }

    public final Subscription.Store getStore() {
        return this.store;
    }

    public final void setAutoRenewing(boolean flag) {
        this.autoRenewing = flag;
    }

    /**
     * Afterwards getExpiryTime returns null and toMap writes null for expiryTime.
     */
    public final void clearExpiryTime() {
        this.expiryTime = null;
    }

    public final void setState(Subscription.SubscriptionState state) {
       this.state = state;
    }

}
