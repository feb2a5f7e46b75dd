package uk.co.tordalor.cybelor.utils.billing;

import java.util.Map;

import kotlinx.coroutines.flow.StateFlow;

/**
 * The store's subscriptions for the settings screens; RealBillingManagerV2 implements it.
 */
public interface BillingManager {
    /**
     * The products the store offers to this user, keyed by product id.
     */
    StateFlow<Map<String, Product>> getProducts();

    /**
     * Asks the store again for the user's purchases and records what it reports.
     */
    void restoreSubscriptions();
}
