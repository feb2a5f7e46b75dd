/*
 * Adapts the fragment's buySubscription(productId, offerToken) into a two-argument Kotlin function
 * object that the subscription list adapter can call. Invoking it looks the product up in the
 * billing manager's current product map. It then builds billing flow params from that product's
 * details and the caller's offer token, and launches the flow on the fragment's activity. If the
 * product is missing from the map, or has no details, the product id is logged as an error and no
 * flow is launched.
 */
package uk.co.tordalor.cybelor.ui.settings.subscription;

import android.app.Activity;

import kotlin.jvm.internal.FunctionReferenceImpl;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.ProductDetails;

import kotlin.jvm.functions.Function2;

import java.util.List;
import java.util.Map;

import kotlin.collections.CollectionsKt;

import kotlin.collections.MapsKt;

import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;

import uk.co.tordalor.cybelor.utils.billing.BillingManager;
import uk.co.tordalor.cybelor.utils.billing.Product;
import uk.co.tordalor.cybelor.utils.billing.RealBillingManagerV2;
import uk.co.tordalor.cybelor.utils.log.CrashlyticsKey;
import uk.co.tordalor.cybelor.utils.log.CrashlyticsLogger;
import uk.co.tordalor.cybelor.utils.log.EventLevel;
import uk.co.tordalor.cybelor.utils.log.Logger;

/**
 * Callable reference to the fragment's buySubscription(productId, offerToken). It builds and
 * launches the billing flow. After the argument and parameter checks, every outcome returns Unit;
 * failures reach the caller only through the billing client's purchases listener or the logger.
 */
final class BuySubscriptionFunction extends FunctionReferenceImpl implements Function2 {
    /**
     * The receiver must be a SettingsSubscriptionFragment, because invoke casts it to that type;
     * the arity of 2 matches the two String arguments.
     */
    public BuySubscriptionFunction(Object receiver) {
        super(2, receiver, SettingsSubscriptionFragment.class, "buySubscription",
                "buySubscription(Ljava/lang/String;Ljava/lang/String;)V", 0);
    }

    @Override
    public final Object invoke(Object productIdArg, Object offerTokenArg) {
        String productId = (String) productIdArg;
        String offerToken = (String) offerTokenArg;
        // Both ids are null-checked before any lookup, so a null argument throws here instead of
        // reaching the billing client.
        Intrinsics.checkNotNullParameter(productId, "p0");
        Intrinsics.checkNotNullParameter(offerToken, "p1");
        SettingsSubscriptionFragment fragment = (SettingsSubscriptionFragment) this.receiver;

        // With no billing manager the call does nothing and returns Unit.
        BillingManager billingManager = fragment.viewModel.billingManager;
        {
            if (billingManager != null) {
                Activity activity = fragment.requireActivity();
                Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
                // The cast means the manager must be a RealBillingManagerV2, whose products and
                // client are read directly; any other implementation makes this line throw
                // ClassCastException.
                RealBillingManagerV2 billingManagerV2 = (RealBillingManagerV2) billingManager;
                // Reads the products holder's value at this moment as a map keyed by product id,
                // so a product not loaded yet falls through to the logging branch.
                Product product = (Product) ((Map) billingManagerV2.getProducts().getValue()).get(productId);
                ProductDetails details;
                if (product != null && (details = product.details) != null) {
                    // The product details and the offer token passed in by the caller go into the
                    // params.
                    List paramsList = CollectionsKt.listOf(BillingFlowParams.ProductDetailsParams.newBuilder()
                            .setProductDetails(details)
                            .setOfferToken(offerToken)
                            .build());
                    BillingFlowParams flowParams = BillingFlowParams.newBuilder()
                            .setProductDetailsParamsList(paramsList)
                            .build();
                    BillingClient client = billingManagerV2.billingClient;
                    // The outcome of the flow reaches the client's purchases listener, so the
                    // returned result is not used here.
                    client.launchBillingFlow(activity, flowParams);
                } else {
                    // Without a logger, the missing product is dropped with no trace.
                    Logger logger = billingManagerV2.logger;
                    if (logger != null) {
                        String tag = RealBillingManagerV2.logTag();
                        Exception error = new Exception("SkuDetails not found");
                        EventLevel level = EventLevel.error;
                        // The product id is passed as metadata under the product key, so the
                        // logged error names the lookup that failed.
                        Map metadata = MapsKt.mapOf(new kotlin.Pair(CrashlyticsKey.product, productId));
                        ((CrashlyticsLogger) logger).logEvent(tag, error, null, level, metadata);
                    }
                }
            }
        }
        return Unit.INSTANCE;
    }
}
