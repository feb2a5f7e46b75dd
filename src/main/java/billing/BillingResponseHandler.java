/*
 * Routes two billing callbacks into a RealBillingManagerV2: a product-details response and a
 * purchases update. Response code 0 with usable data is handed to the manager, through
 * purchases.update or processPurchases. Every other outcome except a user cancel becomes an error
 * event on the manager's logger. That event carries the response code where it is non-zero, the
 * debug message and the product identifiers. The handler keeps no state of its own: the product
 * list, the logger and the products map all belong to the manager it wraps.
 */
package billing;

import android.util.Log;

import billingapi.BillingResponse;

import collections.MapBuilders;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import runtime.Pair;
import runtime.ParamChecks;

import uk.co.tordalor.cybelor.utils.billing.Product;
import uk.co.tordalor.cybelor.utils.billing.RealBillingManagerV2;
import uk.co.tordalor.cybelor.utils.log.CrashlyticsKey;
import uk.co.tordalor.cybelor.utils.log.CrashlyticsLogger;
import uk.co.tordalor.cybelor.utils.log.EventLevel;
import uk.co.tordalor.cybelor.utils.log.Logger;

public final class BillingResponseHandler {

    /**
     * Manager that receives successful results and supplies the logger and product data used in
     * error reports.
     */
    public final RealBillingManagerV2 billingManager;

    public BillingResponseHandler(RealBillingManagerV2 this$0) {
        this.billingManager = this$0;
    }

    /**
     * productDetailsList must not be null, since only its emptiness is tested; a null logger makes
     * every error case silent.
     */
    public final void onProductDetailsResponse(BillingResponse billingResult, ArrayList productDetailsList) {
        RealBillingManagerV2 this$0 = this.billingManager;
        ParamChecks.checkNotNullParameter(this$0, "this$0");
        ParamChecks.checkNotNullParameter(billingResult, "billingResult");
        int responseCode = billingResult.responseCode;
        String debugMessage = billingResult.debugMessage;
        List products = this$0.productIds;
        Logger logger = this$0.logger;
        // Code 0 is the only path that can update purchases; any other code is reported even if
        // details arrived.
        if (responseCode == 0) {
            // An empty list with code 0 is still treated as an error and leaves the manager's
            // purchases unchanged.
            if (!productDetailsList.isEmpty()) {
                this$0.purchases.update(productDetailsList);
            } else if (logger != null) {
                String logTag = RealBillingManagerV2.logTag();
                Exception exception = new Exception("Found null or empty ProductDetails");
                EventLevel level = EventLevel.error;
                // No response code is attached here because it is known to be 0; the product entry
                // is the manager's configured id list.
                Map mapOf = MapBuilders.mapOf(new Pair[]{new Pair(CrashlyticsKey.product, products), new Pair(CrashlyticsKey.message, debugMessage)});
                // The cast requires the logger to be a CrashlyticsLogger; any other Logger
                // implementation throws ClassCastException here.
                CrashlyticsLogger crashlyticsLogger = (CrashlyticsLogger) logger;
                crashlyticsLogger.logEvent(logTag, exception, (String) null, level, mapOf);
            }
        } else if (logger != null) {
            String logTag2 = RealBillingManagerV2.logTag();
            Exception exception2 = new Exception("Found null or empty productDetails");
            EventLevel level2 = EventLevel.error;
            Map mapOf2 = MapBuilders.mapOf(new Pair[]{new Pair(CrashlyticsKey.responseCode, Integer.valueOf(responseCode)), new Pair(CrashlyticsKey.product, products), new Pair(CrashlyticsKey.message, debugMessage)});
            CrashlyticsLogger crashlyticsLogger2 = (CrashlyticsLogger) logger;
            crashlyticsLogger2.logEvent(logTag2, exception2, (String) null, level2, mapOf2);
        }
    }

    /**
     * Code 0 with a list forwards it to processPurchases, code 1 writes only an info log line, and
     * every other outcome sends an error event. Unlike productDetailsList, this list may be null.
     */
    public final void onPurchasesUpdated(BillingResponse billingResult, List list) {
        RealBillingManagerV2 this$0 = this.billingManager;
        ParamChecks.checkNotNullParameter(this$0, "this$0");
        ParamChecks.checkNotNullParameter(billingResult, "billingResult");
        int responseCode = billingResult.responseCode;
        String debugMessage = billingResult.debugMessage;
        Logger logger = this$0.logger;
        if (responseCode != 0) {
            if (responseCode == 1) {
                Log.i(RealBillingManagerV2.logTag(), "onPurchasesUpdated: User canceled the purchase");
                return;
            } else if (responseCode == 5 || responseCode == 7) {
                if (logger != null) {
                    String logTag = RealBillingManagerV2.logTag();
                    Exception exception = new Exception("BillingResult not OK");
                    EventLevel level = EventLevel.error;
                    // The products map must not be null; its values' ids are collected in
                    // iteration order, so a map of two products gives a two-element list of their
                    // ids.
                    Map value = (Map) this$0.getProducts().getValue();
                    ArrayList productList = new ArrayList<>(value.size());
                    for (Map.Entry entry : (Set<Map.Entry>) value.entrySet()) {
                        productList.add(((Product) entry.getValue()).id);
                    }
                    Map mapOf = MapBuilders.mapOf(new Pair[]{new Pair(CrashlyticsKey.responseCode, Integer.valueOf(responseCode)), new Pair(CrashlyticsKey.message, debugMessage), new Pair(CrashlyticsKey.product, productList)});
                    CrashlyticsLogger crashlyticsLogger = (CrashlyticsLogger) logger;
                    crashlyticsLogger.logEvent(logTag, exception, (String) null, level, mapOf);
                    return;
                }
                return;
            } else {
                if (logger != null) {
                    String logTag2 = RealBillingManagerV2.logTag();
                    Exception exception2 = new Exception("BillingResult not OK");
                    EventLevel level2 = EventLevel.error;
                    Map value2 = (Map) this$0.getProducts().getValue();
                    ArrayList productList2 = new ArrayList<>(value2.size());
                    for (Map.Entry entry : (Set<Map.Entry>) value2.entrySet()) {
                        productList2.add(((Product) entry.getValue()).id);
                    }
                    Map mapOf2 = MapBuilders.mapOf(new Pair[]{new Pair(CrashlyticsKey.responseCode, Integer.valueOf(responseCode)), new Pair(CrashlyticsKey.message, debugMessage), new Pair(CrashlyticsKey.product, productList2)});
                    CrashlyticsLogger crashlyticsLogger2 = (CrashlyticsLogger) logger;
                    crashlyticsLogger2.logEvent(logTag2, exception2, (String) null, level2, mapOf2);
                    return;
                }
                return;
            }
        } else if (list != null) {
            this$0.processPurchases(list);
        } else if (logger != null) {
            String logTag3 = RealBillingManagerV2.logTag();
            Exception exception3 = new Exception("BillingResult OK but purchases is null");
            EventLevel level3 = EventLevel.error;
            Map value3 = (Map) this$0.getProducts().getValue();
            ArrayList productList3 = new ArrayList<>(value3.size());
            for (Map.Entry entry : (Set<Map.Entry>) value3.entrySet()) {
                productList3.add(((Product) entry.getValue()).id);
            }
            Map mapOf3 = MapBuilders.mapOf(new Pair[]{new Pair(CrashlyticsKey.responseCode, Integer.valueOf(responseCode)), new Pair(CrashlyticsKey.message, debugMessage), new Pair(CrashlyticsKey.product, productList3)});
            CrashlyticsLogger crashlyticsLogger3 = (CrashlyticsLogger) logger;
            crashlyticsLogger3.logEvent(logTag3, exception3, (String) null, level3, mapOf3);
        }
    }
}
