/*
 * Drives the settings screen end to end under Robolectric. Each test signs a user in through
 * FirebaseAuth, may write user and garden documents to Firestore, launches MainActivity through
 * AppHarness and reaches a tab through openSettings and openTab. The helpers chain together:
 * openSettings goes from the gardens list through the toolbar menu, and openTab picks a tab by its
 * title and returns the resumed child fragment of the requested type. openDeleteAccount and steps
 * return the delete-account list already laid out, so its rows exist as child views. An
 * uncaught-exception handler collects whatever the main thread throws, so noCrashes can fail the
 * test on it.
 */
package uk.co.tordalor.cybelor.ui.settings

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.android.billingclient.api.BillingClient
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.common.api.Scope
import com.google.android.material.tabs.TabLayout
import com.google.firebase.auth.FacebookAuthProvider
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.GoogleAuthProvider
import com.google.firebase.auth.OAuthProvider
import com.google.firebase.Timestamp
import com.google.firebase.firestore.FirebaseFirestore
import java.util.Base64
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import uk.co.tordalor.cybelor.AppHarness
import uk.co.tordalor.cybelor.AppHarness.container
import uk.co.tordalor.cybelor.AppHarness.idle
import uk.co.tordalor.cybelor.AppHarness.launch
import uk.co.tordalor.cybelor.AppHarness.top
import uk.co.tordalor.cybelor.AppHarness.waitUntil
import uk.co.tordalor.cybelor.MainActivity
import uk.co.tordalor.cybelor.R
import uk.co.tordalor.cybelor.data.AppDatabase
import uk.co.tordalor.cybelor.model.Plant
import uk.co.tordalor.cybelor.model.Status
import uk.co.tordalor.cybelor.ui.auth.AuthFlow
import uk.co.tordalor.cybelor.ui.auth.AuthFragment
import uk.co.tordalor.cybelor.ui.main.MainFragment
import uk.co.tordalor.cybelor.ui.settings.SettingsPagerAdapter.Page
import uk.co.tordalor.cybelor.ui.settings.subscription.SettingsSubscriptionFragment
import uk.co.tordalor.cybelor.ui.settings.support.SettingsSupportFragment
import uk.co.tordalor.cybelor.ui.settings.user.DeleteAccountFragment
import uk.co.tordalor.cybelor.ui.settings.user.SettingsUserFragment
import uk.co.tordalor.cybelor.ui.start.StartFragment
import uk.co.tordalor.cybelor.ui.web.WebFragment
import uk.co.tordalor.cybelor.utils.link.LinkHelper

@RunWith(RobolectricTestRunner::class)
class SettingsTest {
    /**
     * Runs AppHarness.reset both before and after every test, so each test starts from the reset
     * state whatever the previous test left behind.
     */
    @Before
    @After
    fun reset() = AppHarness.reset()

    /** What the app's coroutines throw on the main thread goes to its handler, not to the test. */
    private val crashes = mutableListOf<Throwable>()

    /**
     * Installed on the test thread before each test. The handler only records the throwable, so a
     * throw does not stop the test where it happens; noCrashes reports it at the end.
     */
    @Before
    fun watchCrashes() = Thread.currentThread().setUncaughtExceptionHandler { _, e -> crashes += e }

    @After
    fun noCrashes() {
        // The handler is cleared before the check so it does not outlive this test; an empty list
        // means nothing reached it.
        Thread.currentThread().uncaughtExceptionHandler = null
        assertEquals(emptyList<Throwable>(), crashes)
    }

    private fun idToken(sub: String) = listOf("{}", """{"sub":"$sub","name":"Ann $sub","email":"$sub@example.com"}""", "sig")
        .joinToString(".") { Base64.getUrlEncoder().withoutPadding().encodeToString(it.toByteArray()) }

    /**
     * Returns the sign-in Task without waiting for it; the delete test reads its result to check
     * isNewUser.
     */
    private fun signInWithGoogle(sub: String) =
        FirebaseAuth.getInstance().signInWithCredential(GoogleAuthProvider.getCredential(idToken(sub), null))

    /** Opens the settings from the gardens list's menu. */
    private fun openSettings(activity: MainActivity): SettingsFragment {
        // The menu item is only triggered once MainFragment is on top, so openSettings must be
        // called from the gardens list.
        waitUntil("the gardens list") { top(activity) is MainFragment }
        // performIdentifierAction fires the settings item as if it had been picked from the
        // toolbar menu; 0 passes no flags.
        activity.requireViewById<Toolbar>(R.id.main_toolbar).menu.performIdentifierAction(R.id.action_settings, 0)
        waitUntil("the settings") { top(activity) is SettingsFragment }
        return top(activity) as SettingsFragment
    }

    /**
     * Reads the TabLayout afresh on each call, so the result reflects tabs added or removed after
     * the settings opened, which the subscription test relies on.
     */
    private fun tabs(settings: SettingsFragment) = settings.requireView().requireViewById<TabLayout>(R.id.tab_layout_settings)
        .let { tabs -> (0 until tabs.tabCount).map { tabs.getTabAt(it)!! } }

    /** Picks the tab of [page] and answers its fragment. */
    private inline fun <reified T : Fragment> openTab(settings: SettingsFragment, page: Page): T {
        // single throws if no tab, or more than one, has the page's title, so the page must be
        // shown when this is called.
        tabs(settings).single { it.text == settings.getString(page.tabTitle) }.select()
        var tab: T? = null
        // Looks among the settings' child fragments for one of type T that is resumed; a T that
        // exists but is not yet resumed is skipped.
        waitUntil("the $page tab") { tab = settings.childFragmentManager.fragments.filterIsInstance<T>().firstOrNull { it.isResumed }; tab != null }
        return tab!!
    }

    private inline fun <reified T : Fragment> openTab(activity: MainActivity, page: Page): T = openTab(openSettings(activity), page)

    /** A garden in the remote store, from which it syncs in, with [uid] among its [role]. */
    private fun garden(id: String, uid: String, role: String = "owners") {
        val now = Timestamp(Date())
        // Because mapOf keeps the last value for a repeated key, the default role "owners"
        // replaces the owners map. For garden "mine" that leaves owners as {uid: 1}, with
        // someoneElse dropped. With role "editors", owners stays {someoneElse: 1} and editors
        // becomes {uid: 1}.
        FirebaseFirestore.getInstance().collection("gardens").document(id).set(mapOf("status" to 4L, "cts" to now, "ots" to now,
            "name" to "Garden $id", "owners" to mapOf("someoneElse" to 1L), role to mapOf(uid to 1L)))
    }

    /**
     * Measures with unspecified specs and lays out at 1000 by 5000, so the RecyclerView creates
     * child views for its items; without this, getChildAt returns null. It is called again after
     * each change to the data so the rows rebind.
     */
    private fun RecyclerView.laidOut(): RecyclerView { measure(0, 0); layout(0, 0, 1000, 5000); return this }

    @Test
    fun theAccountTabListsTheProvidersUnlinksOneAndLinksAnother() {
        signInWithGoogle("u1")
        // Linking Facebook to the Google user gives the account tab two providers to list.
        FirebaseAuth.getInstance().currentUser!!.linkWithCredential(FacebookAuthProvider.getCredential("fb-token"))
        val activity = launch()
        val tab = openTab<SettingsUserFragment>(activity, Page.user)
        val list = tab.binding.recyclerViewUserAuth
        waitUntil("both providers") { list.adapter!!.itemCount == 2 }
        list.laidOut()
        // Row 1 is Facebook, so the Google provider is listed first.
        assertEquals("Signed in with Facebook", list.getChildAt(1).requireViewById<TextView>(R.id.text_view_provider).text.toString())
        list.getChildAt(1).requireViewById<View>(R.id.button_unlink_account).performClick()
        waitUntil("one provider") { list.adapter!!.itemCount == 1 }
        list.laidOut()
        // With one provider left, the remaining row shows the no-linked-accounts text and offers a
        // link button.
        assertEquals(View.VISIBLE, list.getChildAt(0).requireViewById<View>(R.id.text_view_no_linked_accounts).visibility)
        list.getChildAt(0).requireViewById<View>(R.id.button_link_account).performClick()
        idle()
        // The link button opens AuthFragment with the linkAccount flow's name as its
        // AUTH_FLOW_ARG.
        assertEquals(AuthFlow.linkAccount.name, (top(activity) as AuthFragment).requireArguments().getString(AuthFragment.AUTH_FLOW_ARG))
    }

    @Test
    fun signOutReturnsToTheStartScreen() {
        signInWithGoogle("u2")
        val activity = launch()
        openTab<SettingsUserFragment>(activity, Page.user).binding.btnSignout.performClick()
        waitUntil("the start screen") { top(activity) is StartFragment }
    }

    /** Opens the delete-account screen from the account tab and answers its laid-out steps. */
    private fun openDeleteAccount(activity: MainActivity): RecyclerView {
        // idle runs the pending navigation so DeleteAccountFragment is on top before steps reads
        // it.
        openTab<SettingsUserFragment>(activity, Page.user).binding.btnDeleteAccount.performClick()
        idle()
        return steps(activity)
    }

    /** The laid-out steps of the delete-account screen, whose view is made again on coming back to it. */
    private fun steps(activity: MainActivity) =
        (top(activity) as DeleteAccountFragment).requireView().requireViewById<RecyclerView>(R.id.delete_account_recycler_view).laidOut()

    /**
     * Each step row holds a button_task; step is the row's position in the laid-out list.
     */
    private fun RecyclerView.button(step: Int) = getChildAt(step).requireViewById<View>(R.id.button_task)

    @Test
    fun deletingTheAccountRunsItsStepsInOrderAndLeavesNothingOfTheUser() {
        signInWithGoogle("u3")
        val uid = FirebaseAuth.getInstance().currentUser!!.uid
        val now = Timestamp(Date())
        // The user document and the garden "mine" belong to u3. The garden "theirs", owned only by
        // someoneElse, must survive the deletion.
        FirebaseFirestore.getInstance().collection("users").document(uid).set(mapOf("status" to 4L, "cts" to now, "ots" to now))
        garden("mine", uid)
        garden("theirs", "someoneElse")
        val activity = launch()
        val database = container(activity).repository.localDatabase
        // Counts User rows plus Garden rows in the local database. 2 means one user row and one
        // garden row are stored; 0 means the device was emptied.
        fun localRows() = (database as AppDatabase).query("SELECT uid FROM User UNION ALL SELECT uid FROM Garden", null).use { it.count }
        waitUntil("the user and garden stored") { localRows() == 2 }
        val steps = openDeleteAccount(activity)
        // Without a subscription or Apple sign-in: confirm, sign in again, delete the data (then the device's and the account).
        assertEquals(listOf(false, false, true, true, true, false, true), (0 until 7).map { steps.button(it).visibility == View.VISIBLE })
        // The sign-in-again button at step 3 stays disabled until the confirmation at step 2 is
        // clicked.
        assertFalse(steps.button(3).isEnabled)
        steps.button(2).performClick()
        // Laid out again so the rows rebind with step 3 enabled.
        steps.laidOut()
        steps.button(3).performClick()
        idle()
        val auth = top(activity) as AuthFragment
        auth.binding!!.btnGoogleSignin.performClick()
        // The Google button starts an activity for result. The test answers it with RESULT_OK and
        // an account built through zaa for u3, using the same token shape as signInWithGoogle.
        val request = shadowOf(activity).nextStartedActivityForResult
        val account = GoogleSignInAccount.zaa("u3", idToken("u3"), null, null, null, null, null, 0L, "u3", emptySet<Scope>())
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, Intent().putExtra("googleSignInAccount", account))
        waitUntil("back at the steps") { top(activity) is DeleteAccountFragment }
        // steps is called again because the fragment's view is made anew on coming back; step 4
        // starts the deletion.
        steps(activity).button(4).performClick()
        waitUntil("the start screen") { top(activity) is StartFragment }
        // Only the garden owned by someoneElse is left in the remote store.
        assertEquals(listOf("theirs"), FirebaseFirestore.getInstance().collection("gardens").get().result.documents.map { it.id })
        // Signing in as u3 again makes a new user, which shows the old account was removed.
        assertTrue(signInWithGoogle("u3").result.additionalUserInfo!!.isNewUser)
        waitUntil("the device emptied") { localRows() == 0 }
    }

    @Test
    fun anAppleUserRevokesSignInWithAppleWithTheTokenOfTheNewSignIn() {
        val appleToken = idToken("a1")
        FirebaseAuth.getInstance().signInWithCredential(OAuthProvider.newCredentialBuilder("apple.com").setIdTokenWithRawNonce(appleToken, "n").build())
        val activity = launch()
        val steps = openDeleteAccount(activity)
        // An Apple user gets eight rows, against the seven checked for a Google user.
        assertEquals(8, steps.childCount)
        steps.button(2).performClick()
        steps.laidOut()
        steps.button(3).performClick()
        idle()
        // The Apple web page can't load here: the sign-in goes on as it does once the page has given its tokens.
        val auth = top(activity) as AuthFragment
        // authenticateWithApple is run to completion and its status is pushed into statusLiveData,
        // as an observer would receive it. "apple-refresh" is the refresh token that the revoke
        // call must later send.
        auth.viewModel.statusLiveData.value = runBlocking { auth.viewModel.authenticateWithApple(appleToken, "n", "apple-refresh") }
        waitUntil("back at the steps") { top(activity) is DeleteAccountFragment }
        // Step 5 stays disabled until step 4's work has finished; its enabling is what the next
        // wait watches.
        assertFalse(steps(activity).button(5).isEnabled)
        steps(activity).button(4).performClick()
        waitUntil("the revoke done") { steps(activity).button(5).isEnabled }
        // The Functions log entry records the callable's name and its data, showing that the
        // refresh token from the new sign-in was sent.
        assertTrue(ShadowLog.getLogsForTag("Functions").any { it.msg == "endpoint-utils-auth-apple-revoke-onCall {refreshToken=apple-refresh}" })
    }

    @Test
    fun theSubscriptionTabShowsForAGardenOwnerWithTheProductUnpaidUntilTheStoreHasAPurchase() {
        val productId = "cybelor_release_cloudgarden"
        signInWithGoogle("u4")
        val uid = FirebaseAuth.getInstance().currentUser!!.uid
        val now = Timestamp(Date())
        FirebaseFirestore.getInstance().collection("users").document(uid).set(
            mapOf("status" to 4L, "cts" to now, "ots" to now, "subscriptions" to mapOf(productId to mapOf("state" to 0L))))
        val activity = launch()
        val settings = openSettings(activity)
        val subscriptionTitle = activity.getString(Page.subscription.tabTitle)
        // The subscription tab is absent while the user owns no garden.
        waitUntil("the subscription tab hidden") { tabs(settings).none { it.text == subscriptionTitle } }
        garden("mine", uid)
        // Adding a garden owned by uid makes the tab appear without reopening the settings.
        waitUntil("the subscription tab shown to an owner") { tabs(settings).any { it.text == subscriptionTitle } }
        val list = openTab<SettingsSubscriptionFragment>(settings, Page.subscription).binding.recyclerView
        waitUntil("the product") { list.adapter!!.itemCount == 1 }
        // status lays the list out before reading, so it reads the current row and not a stale
        // one.
        fun status() = list.laidOut().getChildAt(0).requireViewById<TextView>(R.id.text_status).text.toString()
        assertEquals(activity.getString(R.string.subscription_status_not_purchased), status())
        // The store's purchase screen is left without buying.
        list.getChildAt(0).requireViewById<View>(R.id.button_change_subscription).performClick()
        idle()
        assertEquals(activity.getString(R.string.subscription_status_not_purchased), status())
        // Makes the billing client report a purchase of productId. The call with no arguments in
        // finally clears it, so later tests see no purchase even if the wait fails.
        BillingClient.setPurchasesForTests(productId)
        try {
            activity.requireViewById<Toolbar>(R.id.settings_toolbar).menu.performIdentifierAction(R.id.action_restore_subscriptions, 0)
            // A restored purchase reads as confirming rather than as not purchased.
            waitUntil("the purchase shown") { status() == activity.getString(R.string.subscription_status_confirming) }
        } finally {
            BillingClient.setPurchasesForTests()
        }
    }

    @Test
    fun theSupportTabOffersOnlyInstalledContactAppsAndOpensHelpAndTheGroup() {
        val mail = ComponentName("com.mail", "com.mail.Compose")
        // Registers one activity that handles mailto SENDTO, so Email is the only contact method
        // the tab finds installed.
        shadowOf(RuntimeEnvironment.getApplication().packageManager).apply {
            addActivityIfNotPresent(mail)
            addIntentFilterForActivity(mail, IntentFilter(Intent.ACTION_SENDTO).apply { addCategory(Intent.CATEGORY_DEFAULT); addDataScheme("mailto") })
        }
        signInWithGoogle("u5")
        // With the "editors" role, owners keeps only someoneElse, so the user edits the garden but
        // owns none, which hides the subscription tab.
        garden("ours", FirebaseAuth.getInstance().currentUser!!.uid, "editors")
        val activity = launch()
        val support = openTab<SettingsSupportFragment>(activity, Page.support)
        // The subscription tab is hidden from a user who owns no garden, and its menu with it.
        assertNull(activity.requireViewById<Toolbar>(R.id.settings_toolbar).menu.findItem(R.id.action_restore_subscriptions))
        val methods = support.binding.contactUsRecyclerView.laidOut()
        // Messenger and WhatsApp are not installed.
        assertEquals(listOf("Email"), (0 until methods.childCount).map { methods.getChildAt(it).requireViewById<TextView>(R.id.itemName).text.toString() })
        methods.getChildAt(0).performClick()
        // The started intent carries the real one in EXTRA_INTENT; resolving that inner intent
        // must land on the registered mail package.
        assertEquals(mail.packageName, shadowOf(activity).nextStartedActivity.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
            .let { activity.packageManager.resolveActivity(it, 0)!!.activityInfo.packageName })
        support.binding.buttonJoinFacebookGroup.performClick()
        assertEquals("www.facebook.com", shadowOf(activity).nextStartedActivity.data!!.host)
        // Three named plants in a garden the user edits earn the review, which goes to the store once.
        runBlocking(Dispatchers.IO) {
            container(activity).repository.localDatabase.plantDao().insertAllIfNewer((1..3).map {
                Plant("plant$it", Status.normal, Date(), null, Date(), "ours", null, "ours", "plant $it", null, null, null, false, 0)
            })
        }
        waitUntil("the review offered") { support.binding.groupReviewApp.visibility == View.VISIBLE }
        support.binding.buttonReviewApp.performClick()
        // The review opens the store page addressed by the app's own package name.
        assertEquals(Uri.parse("market://details?id=${activity.packageName}"), shadowOf(activity).nextStartedActivity.data)
        waitUntil("the review withdrawn") { support.binding.groupReviewApp.visibility == View.GONE }
        support.binding.buttonShowHelp.performClick()
        waitUntil("the help centre") { top(activity) is WebFragment }
        // The help button opens WebFragment with LinkHelper.helpLink as its url argument.
        assertEquals(LinkHelper.helpLink.toString(), top(activity)!!.requireArguments().getString(WebFragment.urlArgKey))
    }
}
