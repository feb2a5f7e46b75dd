/*
 * Checks that the billing manager reports the product as unsubscribed until the store returns a
 * purchase. The user document holds the product at state 0, and restoreSubscriptions with no store
 * purchase leaves it unsubscribed. After setPurchasesForTests(productId), restoring makes it
 * subscribed and moves the user's subscription to purchasedNotRegistered. reset clears the test
 * purchases before AppHarness.reset on both sides of the test, so no purchase leaks between tests.
 */
package uk.co.tordalor.cybelor.utils

import com.android.billingclient.api.BillingClient
import com.google.firebase.Timestamp
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import java.util.Date
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import uk.co.tordalor.cybelor.AppHarness
import uk.co.tordalor.cybelor.AppHarness.container
import uk.co.tordalor.cybelor.AppHarness.launch
import uk.co.tordalor.cybelor.AppHarness.waitUntil
import uk.co.tordalor.cybelor.model.Subscription
import uk.co.tordalor.cybelor.utils.billing.ProductKt.isSubscribed

@RunWith(RobolectricTestRunner::class)
class SubscriptionsTest {
    private val productId = "cybelor_release_cloudgarden"

    @Before
    @After
    fun reset() {
        BillingClient.setPurchasesForTests()
        AppHarness.reset()
    }

    @Test
    fun theStoreProductIsUnpaidUntilAPurchaseIsRestored() {
        FirebaseAuth.getInstance().signInAnonymously()
        val uid = FirebaseAuth.getInstance().currentUser!!.uid
        // The server keeps the user's subscription to the product, not bought.
        val now = Timestamp(Date())
        FirebaseFirestore.getInstance().collection("users").document(uid).set(
            mapOf("status" to 4L, "cts" to now, "ots" to now, "subscriptions" to mapOf(productId to mapOf("state" to 0L)))
        )
        val app = container(launch())
        val billing = app.billingManager
        fun product() = billing.getProducts().value[productId]
        // The product appears once the user document has synced, with its state 0 read as
        // notPurchased.
        waitUntil("the user's subscription") { product()?.subscription?.state == Subscription.SubscriptionState.notPurchased }

        billing.restoreSubscriptions()
        // A fixed pause, since there is no change to wait for: the check is that nothing turned
        // subscribed.
        Thread.sleep(200)
        assertFalse(isSubscribed(product()!!))

        BillingClient.setPurchasesForTests(productId)
        billing.restoreSubscriptions()
        waitUntil("the purchase") { isSubscribed(product()!!) }
        // The purchase is kept on the user, for the server to register.
        waitUntil("the purchase kept") { runBlocking { app.userManager.subscriptions.first()[productId] }
            .let { it is Subscription && it.state == Subscription.SubscriptionState.purchasedNotRegistered } }
    }
}
