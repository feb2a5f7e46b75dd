/*
 * Connects to the Play billing client, loads store details for the configured subscription ids and
 * merges them with the user's subscription map into a flow of products, each with the offers that
 * suit the user's intro-offer eligibility. Property initializers and init blocks run in textual
 * order: the first init builds products from the purchases and subscriptions flows, and the second
 * starts the connection and fills purchases once setup succeeds. Purchases from the client
 * listener or from restoreSubscriptions go through processPurchases. It updates the matching
 * Subscription in place, stores the map in the repository and calls a verification function.
 */
package uk.co.tordalor.cybelor.utils.billing

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.android.billingclient.api.queryPurchasesAsync
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import uk.co.tordalor.cybelor.CybeLor
import uk.co.tordalor.cybelor.data.FirebaseFunctions
import uk.co.tordalor.cybelor.data.updateSubscriptions
import uk.co.tordalor.cybelor.model.Subscription
import uk.co.tordalor.cybelor.utils.log.CrashlyticsKey
import uk.co.tordalor.cybelor.utils.log.CrashlyticsLogger
import uk.co.tordalor.cybelor.utils.log.EventLevel
import uk.co.tordalor.cybelor.utils.log.Logger
import uk.co.tordalor.cybelor.utils.log.LogTags
import uk.co.tordalor.cybelor.utils.user.UserManager

class RealBillingManagerV2(
  dispatcher: CoroutineDispatcher,
  private val application: CybeLor,
  private val productIds: List<String>?,
  private val userManager: UserManager?,
  @JvmField val logger: Logger?
): BillingManager {

  /**
   * SupervisorJob keeps one failed launched coroutine from cancelling the other jobs in this
   * scope.
   */
  private val scope = CoroutineScope(dispatcher + SupervisorJob())

  /**
   * Eagerly starts collecting at construction. The value is the empty initial map until
   * userManager emits, and stays empty when userManager is null.
   */
  private val subscriptions: StateFlow<Map<String, Subscription>> =
    (userManager?.subscriptions as Flow<Map<String, Subscription>>? ?: emptyFlow()).stateIn(
      scope,
      SharingStarted.Eagerly,
      mutableMapOf()
    )

  /**
   * Holds ProductDetails from queryProductDetailsAsync, not Purchase objects. While it is empty,
   * the products map is empty too.
   */
  private val purchases = MutableStateFlow<List<ProductDetails>>(emptyList())

  /**
   * Keyed by product id. Each entry supplies the feature lines shown for that product.
   */
  private val productMeta = mapOf(
    "cybelor_release_cloudgarden" to ProductMeta(
      listOf(
        "Access from other devices",
        "Share with a co-gardener or friends",
        "Automatic backup of your garden"
      )
    )
  )

  /**
   * Assigned in the init block below during construction, so getProducts always returns the
   * combined flow.
   */
  private lateinit var products: StateFlow<Map<String, Product>>

  override fun getProducts(): StateFlow<Map<String, Product>> = products

  init {
    // Recomputes on every emission of either source. Both sources are state flows, so a value
    // exists from the start.
    products = combine(
      purchases,
      subscriptions,
    ) { productDetailsList, subscriptionMap ->
      val result = mutableMapOf<String, Product>()
      // A product is published only when it has store details and a productMeta entry; a user
      // with no subscription entry for it has not bought it. Only ids listed in productMeta can
      // ever appear.
      productIds?.forEach { productId ->
        val productDetails = productDetailsList.firstOrNull { it.productId == productId }
        if (productDetails != null) {
          // A missing entry becomes a Subscription built from an empty map, and its
          // introOfferState decides which offers are kept.
          val subscription = subscriptionMap?.get(productId) ?: Subscription(mutableMapOf())
          if (subscription != null) {
            val meta = productMeta[productId]
            if (meta != null) {
              val offerDetails = productDetails.subscriptionOfferDetails
              // Example: offers [A tagged free-trial, B untagged] give [B] when notEligable and
              // [A] otherwise. With only [B] and an eligible user, the filter is empty and the
              // fallback below yields [B].
              var offers = if (subscription.introOfferState == Subscription.IntroOfferState.notEligable) {
                offerDetails?.filter { !it.offerTags.contains("free-trial") } ?: emptyList()
              } else {
                offerDetails?.filter { it.offerTags.contains("free-trial") } ?: emptyList()
              }
              // Fall back to the first offer when none match the intro offer eligibility
              if (offers.isEmpty()) {
                offers = offerDetails?.firstOrNull()?.let { listOf(it) } ?: emptyList()
              }
              if (offers.isNotEmpty()) {
                result[productId] = Product(productDetails, subscription, meta, offers)
              }
            }
          }
        }
      }
      result
    }.onEach { productMap ->
      val productDetails = productMap.entries.firstOrNull()?.value?.details
      val subscription = productMap.entries.firstOrNull()?.value?.subscription
      println("BILLING MANAGER - product: " + productDetails + ", subscriptions: " + subscription)
    }.stateIn(
      scope,
      SharingStarted.Eagerly,
      mutableMapOf()
    )
  }

  /**
   * Receives updates from purchase flows. Any non-OK response code leaves the purchase list
   * unprocessed.
   */
  @JvmField val billingClient = BillingClient.newBuilder(application)
    .setListener { billingResult, purchaseList ->
      if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
        processPurchases(purchaseList)
      }
    }
    .enablePendingPurchases()
    .build()

  /**
   * Must follow the billingClient declaration, because it uses the client during construction.
   */
  init {
    billingClient.startConnection(object : BillingClientStateListener {
      override fun onBillingSetupFinished(billingResult: BillingResult) {
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
          scope.launch {
            val productList = productIds?.map { productId ->
              QueryProductDetailsParams.Product.newBuilder()
                .setProductId(productId)
                .setProductType(BillingClient.ProductType.SUBS)
                .build()
            } ?: emptyList()
            val params = QueryProductDetailsParams.newBuilder()
              .setProductList(productList)
              .build()
            // Setting purchases.value makes the combine recompute products. A non-OK result keeps
            // the previous list.
            billingClient.queryProductDetailsAsync(params) { result, productDetailsList ->
              if (result.responseCode == BillingClient.BillingResponseCode.OK) {
                purchases.value = productDetailsList
              }
            }
          }
        } else {
          // Setup failure is only logged with its response code. No query is made, so products
          // stays empty.
          logger?.logEvent(
            logTag(),
            Exception("onBillingSetupFinished not OK"),
            null,
            EventLevel.error,
            mapOf(CrashlyticsKey.responseCode to billingResult.responseCode)
          )
        }
      }

      override fun onBillingServiceDisconnected() {
      }
    })
  }

  companion object {
    @JvmStatic fun logTag(): String = LogTags.tag(RealBillingManagerV2::class.java)
  }

  /**
   * A null list returns at once. More than one purchase is logged as an error, but each is still
   * processed.
   */
  private fun processPurchases(purchases: List<Purchase>?) {
    (purchases ?: return).apply {
      if(size > 1) logger?.logEvent(
        logTag(),
        Exception("Unexpected purchase count"),
        null,
        EventLevel.error,
        mapOf(CrashlyticsKey.map to map { it.originalJson })
      )
    }.forEach { purchase ->
      if(purchase.products.size > 1) {
        logger?.logEvent(
          logTag(),
          Exception("Unexpected skus count"),
          null,
          EventLevel.error,
          mapOf(
            CrashlyticsKey.map to purchase.originalJson,
            CrashlyticsKey.argument to purchase.products.size
          )
        )
      }
      val subscriptionMap = subscriptions.value
      // Only the first product id is used. The Subscription is mutated inside the current map and
      // no new value is set, so the subscriptions flow does not emit from this. An unknown id
      // changes nothing, yet the map is still written below.
      subscriptionMap[purchase.products.first()]?.apply {
        state =
          when(purchase.purchaseState) {
            // UNSPECIFIED_STATE and PENDING both map to pending. Any other state throws.
            Purchase.PurchaseState.UNSPECIFIED_STATE -> Subscription.SubscriptionState.pending
            Purchase.PurchaseState.PURCHASED -> Subscription.SubscriptionState.purchasedNotRegistered
            Purchase.PurchaseState.PENDING -> Subscription.SubscriptionState.pending
            else -> throw IllegalArgumentException("Case not handled")
          }
        autoRenewing = purchase.isAutoRenewing
        clearExpiryTime()
      }

      userManager?.let { userManager ->
        val userId = userManager.userUid
        if (userId != null) {
          // Writes the whole subscription map for the user, not just the changed entry, in a scope
          // coroutine.
          scope.launch { application.appContainer.value.repository.updateSubscriptions(userId, subscriptionMap) }
        } else {
          logger?.logEvent(
            UserManager.logTag(),
            Exception(CrashlyticsLogger.userUidNull),
            null,
            EventLevel.error,
            null
          )
        }
      }

      userManager?.let { userManager ->
        val firebaseFunctions = application.appContainer.value.repository.firebaseFunctions
        // Sends the purchase's original JSON to the callable named by subscriptionVerification.
        // This runs whenever a userManager exists, even when userUid is null.
        firebaseFunctions.functions
          .getHttpsCallable(FirebaseFunctions.OnCallFunction.subscriptionVerification.label)
          .call(purchase.originalJson)
          .continueWith { task -> task.result?.data }
      }
    }
  }

  override fun restoreSubscriptions(){
    scope.launch {
      // Suspending extension, so this waits inside the scope coroutine for the list of owned SUBS
      // purchases.
      val purchasesResult = billingClient.queryPurchasesAsync(
        QueryPurchasesParams.newBuilder()
          .setProductType(BillingClient.ProductType.SUBS)
          .build()
      )
      // Non-OK results are dropped without logging.
      if (purchasesResult.billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
        processPurchases(purchasesResult.purchasesList)
      }
    }
  }
}
