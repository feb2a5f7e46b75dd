package uk.co.tordalor.cybelor.ui.settings.subscription;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import androidx.activity.ActivityUtils;
import androidx.activity.result.ReplacementParams;

import app.util.FunctionReferenceBase;

import billing.BillingClientImpl;
import billing.BillingEventFactory;
import billing.BillingFlowParams;
import billing.BillingResult;
import billing.BillingResults;
import billing.BuyCallable;
import billing.BuyWithExtrasCallable;
import billing.ProductDetails;
import billing.ProductDetailsParams;

import com.android.billingclient.api.ProxyBillingActivity;
import com.google.android.gms.internal.play_billing.zzb;
import com.google.android.gms.internal.play_billing.zzm;
import com.google.android.gms.internal.play_billing.zzu;
import com.google.android.gms.internal.play_billing.zzz;

import functions.TwoArgFunction;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import lists.ListUtils;

import logging.EventLogger;

import observers.MapUtils;

import options.BuilderOptions;

import runtime.ParamChecks;
import runtime.Unit;

import uk.co.tordalor.cybelor.utils.billing.BillingManager;
import uk.co.tordalor.cybelor.utils.billing.Product;
import uk.co.tordalor.cybelor.utils.billing.RealBillingManagerV2;
import uk.co.tordalor.cybelor.utils.log.CrashlyticsKey;
import uk.co.tordalor.cybelor.utils.log.CrashlyticsLogger;
import uk.co.tordalor.cybelor.utils.log.EventLevel;
import uk.co.tordalor.cybelor.utils.log.Logger;

/**
 * Callable reference to the fragment's buySubscription(productId, offerToken). It builds and
 * launches the billing flow inline. After the argument and parameter checks, every outcome returns
 * Unit; failures reach the caller only through client.deliverResult or the logger.
 */
final class BuySubscriptionFunction extends FunctionReferenceBase implements TwoArgFunction {
    public BuySubscriptionFunction(Object receiver) {
        // Arity 2 and this signature must match the two String arguments that invoke casts to.
        super(2, receiver, SettingsSubscriptionFragment.class, "buySubscription",
                "buySubscription(Ljava/lang/String;Ljava/lang/String;)V");
    }

    @Override
    public final Object invoke(Object productIdArg, Object offerTokenArg) {
        String productId = (String) productIdArg;
        String offerToken = (String) offerTokenArg;
        // Both arguments are required; a null stops here before any billing work.
        ParamChecks.checkNotNullParameter(productId, "p0");
        ParamChecks.checkNotNullParameter(offerToken, "p1");
        SettingsSubscriptionFragment fragment = (SettingsSubscriptionFragment) this.receiver;

        BillingManager billingManager = fragment.viewModel.billingManager;
        // Failure paths inside the launch checks leave this labelled block with break, so they all
        // fall through to the final return.
        launch:
        {
            // With no billing manager, nothing is launched and no result is delivered.
            if (billingManager != null) {
                Activity activity = fragment.requireActivity();
                ParamChecks.checkNotNullExpressionValue(activity, "requireActivity()");
                // This cast expects the RealBillingManagerV2 implementation; any other
                // BillingManager throws ClassCastException.
                RealBillingManagerV2 billingManagerV2 = (RealBillingManagerV2) billingManager;
                // The product is looked up in the cached product map by id. A missing product, or
                // one without details, goes to the error branch at the end.
                Product product = (Product) ((Map) billingManagerV2.getProducts().getValue()).get(productId);
                ProductDetails details;
                if (product != null && (details = product.details) != null) {
                    // Collects the product details and offer token for the purchase parameters.
                    EventLogger builder = new EventLogger((BuilderOptions) null);
                    // first holds the product details and second holds the offer token; together
                    // they build the ProductDetailsParams.
                    builder.first = details;
                    if (details.getOfferDetails() != null) {
                        details.getOfferDetails().getClass();
                        builder.second = details.getOfferDetails().offerToken;
                    }
                    // The offer token passed in by the caller is the one that goes into the
                    // params.
                    builder.second = offerToken;
                    zzm.zzc((ProductDetails) builder.first,
                            "ProductDetails is required for constructing ProductDetailsParams.");
                    zzm.zzc((String) builder.second, "offerToken is required for constructing ProductDetailsParams.");
                    // The list always holds exactly one entry here. The checks below still guard
                    // the index-0 access used afterwards.
                    List paramsList = ListUtils.listOf(new ProductDetailsParams(builder));
                    ArrayList<ProductDetailsParams> productParams = new ArrayList<>(paramsList);
                    boolean hasProducts = !productParams.isEmpty();
                    if (!hasProducts) {
                        throw new IllegalArgumentException("Details of the products must be provided.");
                    }
                    ProductDetailsParams firstParams = productParams.get(0);
                    for (int index = 0; index < productParams.size(); index++) {
                        ProductDetailsParams currentParams = productParams.get(index);
                        if (currentParams == null) {
                            throw new IllegalArgumentException("ProductDetailsParams cannot be null.");
                        }
                        // Every product type must equal the first one's, except play_pass_subs,
                        // which may be mixed in.
                        if (index != 0) {
                            ProductDetails currentDetails = currentParams.productDetails;
                            if (!currentDetails.productType.equals(firstParams.productDetails.productType)
                                    && !currentDetails.productType.equals("play_pass_subs")) {
                                throw new IllegalArgumentException("All products should have same ProductType.");
                            }
                        }
                    }
                    String packageName = firstParams.productDetails.json.optString("packageName");
                    for (ProductDetailsParams currentParams : productParams) {
                        // Package names must match unless either product is play_pass_subs.
                        if (!firstParams.productDetails.productType.equals("play_pass_subs")
                                && !currentParams.productDetails.productType.equals("play_pass_subs")
                                && !packageName.equals(currentParams.productDetails.json.optString("packageName"))) {
                            throw new IllegalArgumentException("All products must have the same package name.");
                        }
                    }
                    BillingFlowParams flowParams = new BillingFlowParams();
                    // True only when the first product carries a non-empty packageName. This is
                    // the only field set here that later makes hasExtraParams 1.
                    flowParams.packageNameSet = hasProducts
                            && !productParams.get(0).productDetails.json.optString("packageName").isEmpty();
                    // Account id, profile id, replacement data and personalisation are all left
                    // unset. They are therefore skipped both in the extra-params test and in the
                    // bundle below.
                    flowParams.obfuscatedAccountId = null;
                    flowParams.obfuscatedProfileId = null;
                    int hasOldPurchase = TextUtils.isEmpty(null) && TextUtils.isEmpty(null) ? 0 : 1;
                    boolean hasExternalTransaction = !TextUtils.isEmpty(null);
                    if (hasOldPurchase != 0 && hasExternalTransaction) {
                        throw new IllegalArgumentException("Please provide Old SKU purchase information(token/id) or original external transaction id, not both.");
                    }
                    ReplacementParams replacementParams = new ReplacementParams(null);
                    replacementParams.purchaseToken = null;
                    replacementParams.prorationMode = 0;
                    replacementParams.replacementMode = 0;
                    replacementParams.externalTransactionId = null;
                    flowParams.replacementParams = replacementParams;
                    flowParams.skuDetailsList = new ArrayList<>();
                    flowParams.offerPersonalized = false;
                    flowParams.productDetailsParamsList = zzu.zzj(productParams);
                    BillingClientImpl client = billingManagerV2.billingClient;
                    // When the client is not ready, SERVICE_DISCONNECTED is delivered and no flow
                    // starts.
                    if (!client.isReady()) {
                        EventLogger logger = client.logger;
                        BillingResult result = BillingResults.SERVICE_DISCONNECTED;
                        logger.logEvent(BillingEventFactory.createEvent(2, 2, result));
                        client.deliverResult(result);
                    } else {
                        ArrayList skuDetailsList = new ArrayList<>();
                        skuDetailsList.addAll(flowParams.skuDetailsList);
                        List productDetailsParamsList = flowParams.productDetailsParamsList;
                        ActivityUtils.checkItem(zzz.zza(skuDetailsList, null));
                        ProductDetailsParams firstProduct = (ProductDetailsParams) zzz.zza(productDetailsParamsList, null);
                        ProductDetails firstDetails = firstProduct.productDetails;
                        String firstProductId = firstDetails.productId;
                        String productType = firstDetails.productType;
                        // A subscription purchase needs subscriptionsSupported. Without it the
                        // flow stops with SUBSCRIPTIONS_UNSUPPORTED.
                        if (productType.equals("subs") && !client.subscriptionsSupported) {
                            zzb.zzj("BillingClient", "Current client doesn't support subscriptions.");
                            EventLogger logger = client.logger;
                            BillingResult result = BillingResults.SUBSCRIPTIONS_UNSUPPORTED;
                            logger.logEvent(BillingEventFactory.createEvent(9, 2, result));
                            client.deliverResult(result);
                        } else {
                            ReplacementParams replacement;
                            int hasExtraParams;
                            if (flowParams.obfuscatedAccountId == null && flowParams.obfuscatedProfileId == null
                                    && (String) (replacement = flowParams.replacementParams).externalTransactionId == null
                                    && replacement.prorationMode == 0 && replacement.replacementMode == 0
                                    && !flowParams.packageNameSet && !flowParams.offerPersonalized) {
                                hasExtraParams = 0;
                            } else {
                                hasExtraParams = 1;
                            }
                            // The feature checks run in order, and the first unsupported feature
                            // decides the result delivered.
                            if (hasExtraParams != 0 && !client.extraParamsSupported) {
                                zzb.zzj("BillingClient", "Current client doesn't support extra params for buy intent.");
                                EventLogger logger = client.logger;
                                BillingResult result = BillingResults.EXTRA_PARAMS_UNSUPPORTED;
                                logger.logEvent(BillingEventFactory.createEvent(18, 2, result));
                                client.deliverResult(result);
                            } else if (skuDetailsList.size() > 1 && !client.multiItemSupported) {
                                zzb.zzj("BillingClient", "Current client doesn't support multi-item purchases.");
                                EventLogger logger = client.logger;
                                BillingResult result = BillingResults.MULTI_ITEM_UNSUPPORTED;
                                logger.logEvent(BillingEventFactory.createEvent(19, 2, result));
                                client.deliverResult(result);
                            } else if (!productDetailsParamsList.isEmpty() && !client.productDetailsSupported) {
                                zzb.zzj("BillingClient",
                                        "Current client doesn't support purchases with ProductDetails.");
                                EventLogger logger = client.logger;
                                BillingResult result = BillingResults.PRODUCT_DETAILS_UNSUPPORTED;
                                logger.logEvent(BillingEventFactory.createEvent(20, 2, result));
                                client.deliverResult(result);
                            } else {
                                boolean extraParamsSupported = client.extraParamsSupported;
                                Handler handler = client.handler;
                                Future future;
                                // With extra params supported, the request carries an options
                                // Bundle. Otherwise the plain buy call is submitted without one.
                                if (extraParamsSupported) {
                                    boolean pendingPurchasesEnabled = client.pendingPurchasesEnabled;
                                    boolean alternativeBillingEnabled = client.alternativeBillingEnabled;
                                    Bundle bundle = new Bundle();
                                    bundle.putString("playBillingLibraryVersion", client.libraryVersion);
                                    ReplacementParams currentReplacement = flowParams.replacementParams;
                                    int replacementMode = currentReplacement.replacementMode;
                                    // replacementMode takes precedence over prorationMode. Both
                                    // are stored under the "prorationMode" key, and 0 means the
                                    // key is not sent at all.
                                    if (replacementMode != 0) {
                                        bundle.putInt("prorationMode", replacementMode);
                                    } else {
                                        int prorationMode = currentReplacement.prorationMode;
                                        if (prorationMode != 0) {
                                            bundle.putInt("prorationMode", prorationMode);
                                        }
                                    }
                                    // TextUtils.isEmpty treats null and "" alike, so unset string
                                    // options are left out of the bundle rather than sent empty.
                                    if (!TextUtils.isEmpty(flowParams.obfuscatedAccountId)) {
                                        bundle.putString("accountId", flowParams.obfuscatedAccountId);
                                    }
                                    if (!TextUtils.isEmpty(flowParams.obfuscatedProfileId)) {
                                        bundle.putString("obfuscatedProfileId", flowParams.obfuscatedProfileId);
                                    }
                                    if (flowParams.offerPersonalized) {
                                        bundle.putBoolean("isOfferPersonalizedByDeveloper", true);
                                    }
                                    if (!TextUtils.isEmpty(null)) {
                                        bundle.putStringArrayList("skusToReplace",
                                                new ArrayList<>(Arrays.asList(new String[]{null})));
                                    }
                                    if (!TextUtils.isEmpty((String) flowParams.replacementParams.purchaseToken)) {
                                        bundle.putString("oldSkuPurchaseToken",
                                                (String) flowParams.replacementParams.purchaseToken);
                                    }
                                    if (!TextUtils.isEmpty(null)) {
                                        bundle.putString("oldSkuPurchaseId", null);
                                    }
                                    if (!TextUtils.isEmpty((String) flowParams.replacementParams.externalTransactionId)) {
                                        bundle.putString("originalExternalTransactionId",
                                                (String) flowParams.replacementParams.externalTransactionId);
                                    }
                                    if (!TextUtils.isEmpty(null)) {
                                        bundle.putString("paymentsPurchaseParams", null);
                                    }
                                    if (pendingPurchasesEnabled) {
                                        bundle.putBoolean("enablePendingPurchases", true);
                                    }
                                    if (alternativeBillingEnabled) {
                                        bundle.putBoolean("enableAlternativeBilling", true);
                                    }
                                    if (!skuDetailsList.isEmpty()) {
                                        ArrayList<String> skuDetailsTokens = new ArrayList<>();
                                        new ArrayList<>();
                                        new ArrayList<>();
                                        new ArrayList<>();
                                        new ArrayList<>();
                                        Iterator iterator = skuDetailsList.iterator();
                                        if (iterator.hasNext()) {
                                            ActivityUtils.checkItem(iterator.next());
                                            throw null;
                                        }
                                        if (!skuDetailsTokens.isEmpty()) {
                                            bundle.putStringArrayList("skuDetailsTokens", skuDetailsTokens);
                                        }
                                        if (skuDetailsList.size() > 1) {
                                            ArrayList<String> additionalSkus = new ArrayList<>(skuDetailsList.size() - 1);
                                            ArrayList<String> additionalSkuTypes = new ArrayList<>(skuDetailsList.size() - 1);
                                            if (1 < skuDetailsList.size()) {
                                                ActivityUtils.checkItem(skuDetailsList.get(1));
                                                throw null;
                                            }
                                            bundle.putStringArrayList("additionalSkus", additionalSkus);
                                            bundle.putStringArrayList("additionalSkuTypes", additionalSkuTypes);
                                        }
                                    } else {
                                        // ProductDetails path. Offer tokens are collected for
                                        // every product, and the id and type of every product
                                        // after the first go into additionalSkus and
                                        // additionalSkuTypes. For example, three products give
                                        // three offer tokens and two additional entries; one
                                        // product gives one token and no additional keys.
                                        ArrayList<String> additionalSkus = new ArrayList<>(productDetailsParamsList.size() - 1);
                                        ArrayList<String> additionalSkuTypes = new ArrayList<>(productDetailsParamsList.size() - 1);
                                        ArrayList<String> skuDetailsTokens = new ArrayList<>();
                                        ArrayList<String> offerTokens = new ArrayList<>();
                                        ArrayList<String> serializedDocIds = new ArrayList<>();
                                        for (int index = 0; index < productDetailsParamsList.size(); index++) {
                                            ProductDetailsParams currentParams =
                                                    (ProductDetailsParams) productDetailsParamsList.get(index);
                                            ProductDetails currentDetails = currentParams.productDetails;
                                            // Products with an empty skuDetailsToken add nothing,
                                            // so this list can be shorter than the product list.
                                            if (!currentDetails.skuDetailsToken.isEmpty()) {
                                                skuDetailsTokens.add(currentDetails.skuDetailsToken);
                                            }
                                            // Added for every product, so the offer-token list
                                            // index matches the product index.
                                            offerTokens.add(currentParams.offerToken);
                                            String serializedDocId = currentDetails.serializedDocId;
                                            if (!TextUtils.isEmpty(serializedDocId)) {
                                                serializedDocIds.add(serializedDocId);
                                            }
                                            if (index > 0) {
                                                additionalSkus.add(((ProductDetailsParams) productDetailsParamsList.get(index))
                                                        .productDetails.productId);
                                                additionalSkuTypes.add(((ProductDetailsParams) productDetailsParamsList.get(index))
                                                        .productDetails.productType);
                                            }
                                        }
                                        bundle.putStringArrayList("SKU_OFFER_ID_TOKEN_LIST", offerTokens);
                                        if (!skuDetailsTokens.isEmpty()) {
                                            bundle.putStringArrayList("skuDetailsTokens", skuDetailsTokens);
                                        }
                                        if (!serializedDocIds.isEmpty()) {
                                            bundle.putStringArrayList("SKU_SERIALIZED_DOCID_LIST", serializedDocIds);
                                        }
                                        if (!additionalSkus.isEmpty()) {
                                            bundle.putStringArrayList("additionalSkus", additionalSkus);
                                            bundle.putStringArrayList("additionalSkuTypes", additionalSkuTypes);
                                        }
                                    }
                                    // An offer-token list needs offerTokenSupported. Otherwise
                                    // OFFER_TOKEN_UNSUPPORTED is delivered and the flow stops.
                                    if (bundle.containsKey("SKU_OFFER_ID_TOKEN_LIST") && !client.offerTokenSupported) {
                                        EventLogger logger = client.logger;
                                        BillingResult result = BillingResults.OFFER_TOKEN_UNSUPPORTED;
                                        logger.logEvent(BillingEventFactory.createEvent(21, 2, result));
                                        client.deliverResult(result);
                                        break launch;
                                    }
                                    ProductDetails purchasedDetails = firstProduct.productDetails;
                                    int hasPackageName;
                                    // hasPackageName feeds the API version choice below.
                                    if (!TextUtils.isEmpty(purchasedDetails.json.optString("packageName"))) {
                                        bundle.putString("skuPackageName", purchasedDetails.json.optString("packageName"));
                                        hasPackageName = 1;
                                    } else {
                                        hasPackageName = 0;
                                    }
                                    if (!TextUtils.isEmpty(null)) {
                                        bundle.putString("accountName", null);
                                    }
                                    Intent activityIntent = activity.getIntent();
                                    // A null activity intent does not stop the purchase; only the
                                    // proxy details are omitted.
                                    if (activityIntent == null) {
                                        zzb.zzj("BillingClient", "Activity's intent is null.");
                                    } else if (!TextUtils.isEmpty(activityIntent.getStringExtra("PROXY_PACKAGE"))) {
                                        String proxyPackage = activityIntent.getStringExtra("PROXY_PACKAGE");
                                        bundle.putString("proxyPackage", proxyPackage);
                                        try {
                                            bundle.putString("proxyPackageVersion",
                                                    client.context.getPackageManager().getPackageInfo(proxyPackage, 0).versionName);
                                        } catch (PackageManager.NameNotFoundException e) {
                                            bundle.putString("proxyPackageVersion", "package not found");
                                        }
                                    }
                                    // The version is 17 when productDetailsSupported is true and
                                    // the list is non-empty; otherwise 15 when
                                    // skuPackageNameSupported and a package name are present;
                                    // otherwise 9 with pending purchases enabled; otherwise 6.
                                    // With the single product built above and
                                    // productDetailsSupported true, this is 17.
                                    int apiVersion = client.productDetailsSupported && !productDetailsParamsList.isEmpty() ? 17
                                            : client.skuPackageNameSupported && hasPackageName != 0 ? 15
                                            : client.pendingPurchasesEnabled ? 9 : 6;
                                    future = client.submit(new BuyWithExtrasCallable(client, apiVersion, firstProductId,
                                            productType, flowParams, bundle), 5000L, null, handler);
                                } else {
                                    future = client.submit(new BuyCallable(client, firstProductId, productType, 2),
                                            5000L, null, handler);
                                }
                                try {
                                    // Waits at most 5000 ms. A timeout or cancellation delivers
                                    // SERVICE_TIMEOUT, and any other exception delivers
                                    // SERVICE_DISCONNECTED.
                                    Bundle response = (Bundle) future.get(5000L, TimeUnit.MILLISECONDS);
                                    int responseCode = zzb.zzb(response, "BillingClient");
                                    String debugMessage = zzb.zzf(response, "BillingClient");
                                    // A non-zero response code is delivered together with the
                                    // response's debug message, and no activity is started.
                                    if (responseCode != 0) {
                                        zzb.zzj("BillingClient", "Unable to buy item, Error response code: " + responseCode);
                                        BillingResult result = new BillingResult();
                                        result.responseCode = responseCode;
                                        result.debugMessage = debugMessage;
                                        client.logger.logEvent(BillingEventFactory.createEvent(3, 2, result));
                                        client.deliverResult(result);
                                        break launch;
                                    }
                                    // The returned BUY_INTENT is handed to ProxyBillingActivity,
                                    // which is started from the caller's activity.
                                    Intent intent = new Intent(activity, ProxyBillingActivity.class);
                                    intent.putExtra("BUY_INTENT", (PendingIntent) response.getParcelable("BUY_INTENT"));
                                    activity.startActivity(intent);
                                } catch (TimeoutException | CancellationException e) {
                                    zzb.zzk("BillingClient", "Time out while launching billing flow. Try to reconnect",
                                            e);
                                    EventLogger logger = client.logger;
                                    BillingResult result = BillingResults.SERVICE_TIMEOUT;
                                    logger.logEvent(BillingEventFactory.createEvent(4, 2, result));
                                    client.deliverResult(result);
                                    break launch;
                                } catch (Exception e) {
                                    zzb.zzk("BillingClient", "Exception while launching billing flow. Try to reconnect",
                                            e);
                                    EventLogger logger = client.logger;
                                    BillingResult result = BillingResults.SERVICE_DISCONNECTED;
                                    logger.logEvent(BillingEventFactory.createEvent(5, 2, result));
                                    client.deliverResult(result);
                                    break launch;
                                }
                                BillingResult okResult = BillingResults.OK;
                            }
                        }
                    }
                } else {
                    // A product without details launches nothing. The error is logged with the
                    // product id as metadata, but only if a logger exists.
                    Logger logger = billingManagerV2.logger;
                    if (logger != null) {
                        String tag = RealBillingManagerV2.logTag();
                        Exception error = new Exception("SkuDetails not found");
                        EventLevel level = EventLevel.error;
                        Map metadata = MapUtils.mapOf(CrashlyticsKey.product, productId);
                        ((CrashlyticsLogger) logger).logError(tag, error, null, level, metadata);
                    }
                }
            }
        }
        // Unit is returned whatever the outcome.
        return Unit.INSTANCE;
    }
}
