/*
 * Drives the app's sign-in screen end to end under Robolectric. Each test launches MainActivity
 * through AppHarness and reaches AuthFragment, either from the start screen or through the main
 * navigator's openAuth. It answers the provider activity the screen starts with a recorded result,
 * then polls with waitUntil until the app lands on the gardens list or a settings screen, or until
 * the view model reports Failed or Cancelled. Accounts are keyed by a subject string, so signing
 * in with the same subject before launch sets up returning, linked or re-authenticated accounts.
 * reset runs before and after every test, so state made in one test does not carry into the next.
 */
package uk.co.tordalor.cybelor.ui.auth

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import androidx.datastore.preferences.core.edit
import com.facebook.FacebookActivity
import com.facebook.internal.FacebookInitProvider
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.common.api.Scope
import com.google.firebase.Timestamp
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.GoogleAuthProvider
import com.google.firebase.firestore.FirebaseFirestore
import java.time.Duration
import java.util.Base64
import java.util.Date
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import uk.co.tordalor.cybelor.AppHarness
import uk.co.tordalor.cybelor.AppHarness.container
import uk.co.tordalor.cybelor.AppHarness.idle
import uk.co.tordalor.cybelor.AppHarness.launch
import uk.co.tordalor.cybelor.AppHarness.top
import uk.co.tordalor.cybelor.AppHarness.waitUntil
import uk.co.tordalor.cybelor.MainActivity
import uk.co.tordalor.cybelor.R
import uk.co.tordalor.cybelor.model.User
import uk.co.tordalor.cybelor.ui.main.MainFragment
import uk.co.tordalor.cybelor.ui.onboarding.OnboardingFlow
import uk.co.tordalor.cybelor.ui.onboarding.OnboardingFragment
import uk.co.tordalor.cybelor.ui.onboarding.OnboardingPageFragment
import uk.co.tordalor.cybelor.ui.settings.SettingsFragment
import uk.co.tordalor.cybelor.ui.start.StartFragment
import uk.co.tordalor.cybelor.ui.web.WebFragment
import uk.co.tordalor.cybelor.utils.link.LinkHelper
import uk.co.tordalor.cybelor.utils.system.RealPreferences
import uk.co.tordalor.cybelor.utils.system.dataStore
import uk.co.tordalor.cybelor.utils.user.UserType
import uk.co.tordalor.cybelor.view.TaskStatus

@RunWith(RobolectricTestRunner::class)
class AuthFlowTest {
    /**
     * Marked both Before and After, so each test starts from a cleared harness and preferences
     * store, and the state it leaves behind is cleared again.
     */
    @Before
    @After
    fun reset() {
        AppHarness.reset()
        // The preferences store lives for the process too: the stored user type decides the welcome.
        runBlocking { RuntimeEnvironment.getApplication().dataStore.edit { it.clear() } }
    }

    /** An ID token whose claims name the provider account, as the auth stand-in reads it. */
    private fun idToken(sub: String) = listOf("{}", """{"sub":"$sub","name":"Ann $sub","email":"$sub@example.com"}""", "sig")
        .joinToString(".") { Base64.getUrlEncoder().withoutPadding().encodeToString(it.toByteArray()) }

    /**
     * Taps the start button and returns the sign-in screen it opens. The cast fails the test if
     * launch showed anything other than StartFragment, so the tests here call it only when no one
     * is signed in, or after signOut.
     */
    private fun openSignIn(activity: MainActivity): AuthFragment {
        (top(activity) as StartFragment).binding.startButton.performClick()
        // Lets the fragment transaction commit, so top returns the new screen rather than the
        // start screen.
        idle()
        return top(activity) as AuthFragment
    }

    /** Taps the Google button and answers the Google sign-in activity with the account. */
    private fun chooseGoogleAccount(activity: MainActivity, auth: AuthFragment, sub: String) {
        // The shadow records the activity this click starts for a result, so the test can answer
        // it itself instead of showing a Google screen.
        auth.binding!!.btnGoogleSignin.performClick()
        // Takes the recorded request; its intent is passed back below so the result is delivered
        // against that request.
        val request = shadowOf(activity).nextStartedActivityForResult
        // The account id and its ID token share the same sub, so both describe one provider
        // account.
        val account = GoogleSignInAccount.zaa(sub, idToken(sub), null, null, null, null, null, 0L, sub, emptySet<Scope>())
        // RESULT_OK carries the account under the "googleSignInAccount" extra, which is the key
        // the Google sign-in library reads the account from.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, Intent().putExtra("googleSignInAccount", account))
    }

    /**
     * A first-time account is not taken straight in. The screen stops on the personal-data
     * question, and sign-up completes only when the caller answers it.
     */
    private fun signUpWithGoogle(activity: MainActivity, auth: AuthFragment, sub: String) {
        chooseGoogleAccount(activity, auth, sub)
        // The wait ends as soon as viewWelcome is visible; the caller then taps buttonYes or
        // buttonNo.
        waitUntil("the personal-data question") { auth.binding?.viewWelcome?.visibility == View.VISIBLE }
    }

    /**
     * Returns the stored User for uid, waiting for it to be written.
     */
    private fun storedUser(activity: MainActivity, uid: String): User {
        var user: User? = null
        // observeUser emits null until the user record is written, so each poll takes only the
        // current first value. The loop stops at the first non-null value, which the line below
        // returns.
        waitUntil("the user stored") { user = runBlocking { container(activity).repository.observeUser(uid).first() }; user != null }
        return user!!
    }

    /**
     * Lists the flow of every attached onboarding dialog, turning the ordinal stored under
     * FLOW_ARG_KEY back into an OnboardingFlow. An empty list means no walkthrough is showing.
     */
    private fun onboardings(activity: MainActivity) = activity.supportFragmentManager.fragments
        .filterIsInstance<OnboardingFragment>().map { OnboardingFlow.values()[it.requireArguments().getInt(OnboardingFragment.FLOW_ARG_KEY)] }

    private fun waitForOnboarding(activity: MainActivity, flow: OnboardingFlow) =
        waitUntil("the $flow onboarding") { flow in onboardings(activity) }

    @Test
    fun guestSignInFromTheStartScreenReachesTheGardensList() {
        // No prior sign-in, so launch shows the start screen.
        val activity = launch()
        openSignIn(activity).binding!!.btnAnonymousSignin.performClick()
        // Signing in as a guest still lands on MainFragment.
        waitUntil("the gardens list") { top(activity) is MainFragment }
        assertTrue(FirebaseAuth.getInstance().currentUser!!.isAnonymous)
        // The cast to RealPreferences exposes userTypeFlow, so the test can read the stored user
        // type directly.
        val preferences = container(activity).rootFlowCoordinator.preferences as RealPreferences
        // The user type is written asynchronously after sign-in, so it is polled rather than read
        // once.
        waitUntil("the guest kept") { runBlocking { preferences.userTypeFlow.first() } == UserType.guest }
        // A guest is shown the anonymous-user welcome, not the one for signed-up users.
        waitForOnboarding(activity, OnboardingFlow.welcomeAnonymousUser)
    }

    @Test
    fun googleSignInAsksAboutPersonalDataAndANoStillEntersWithoutEmails() {
        val activity = launch()
        val auth = openSignIn(activity)
        signUpWithGoogle(activity, auth, "g1")
        // After the account is chosen, the Google button is hidden, and the screen stays on
        // AuthFragment until the question is answered.
        assertEquals(View.GONE, auth.binding!!.btnGoogleSignin.visibility)
        assertTrue(top(activity) is AuthFragment)
        // Answering No still completes sign-up. The stored name comes from the token's name claim,
        // so sub g1 gives "Ann g1", and canEmail is stored as false.
        auth.binding!!.buttonNo.performClick()
        waitUntil("the gardens list") { top(activity) is MainFragment }
        val user = storedUser(activity, FirebaseAuth.getInstance().currentUser!!.uid)
        assertEquals("Ann g1", user.name)
        assertFalse(user.canEmail)
        waitForOnboarding(activity, OnboardingFlow.welcomeUser)
    }

    @Test
    fun aReturningAccountSignsInWithoutTheQuestion() {
        // Signing g4 in and then out leaves that account known to auth, so choosing it after
        // launch counts as a returning sign-in.
        FirebaseAuth.getInstance().signInWithCredential(GoogleAuthProvider.getCredential(idToken("g4"), null))
        FirebaseAuth.getInstance().signOut()
        val activity = launch()
        val auth = openSignIn(activity)
        chooseGoogleAccount(activity, auth, "g4")
        // No answer is asked for: the account goes straight to its gardens.
        waitUntil("the gardens list") { top(activity) is MainFragment }
    }

    @Test
    fun aGoogleAccountThatBelongsToAnotherUserIsNotLinked() {
        // g5 is created first and a guest signs in after it. Linking g5 to the guest therefore
        // targets an account that already belongs to another user.
        FirebaseAuth.getInstance().signInWithCredential(GoogleAuthProvider.getCredential(idToken("g5"), null))
        FirebaseAuth.getInstance().signInAnonymously()
        val activity = launch()
        // The linkAccount flow is opened directly through the navigator instead of from the start
        // screen.
        container(activity).mainFlowCoordinator.navigator.openAuth(AuthFlow.linkAccount)
        idle()
        val auth = top(activity) as AuthFragment
        chooseGoogleAccount(activity, auth, "g5")
        // The refusal shows up as a Failed status on the view model rather than as a change of
        // screen.
        waitUntil("the refusal") { auth.viewModel.statusLiveData.value is TaskStatus.Failed }
        // The guest stays anonymous, and the screen stays on sign-in.
        assertTrue(FirebaseAuth.getInstance().currentUser!!.isAnonymous)
        assertTrue(top(activity) is AuthFragment)
    }

    @Test
    fun aGuestLinksGoogleFromTheGardensListHintAndBecomesAUser() {
        // A garden someone else opened, and none of their own, makes the list hint a guest to sign up.
        val now = Timestamp(Date())
        // The garden's owners map names only someoneElse, so the guest owns no garden while an
        // open garden exists.
        FirebaseFirestore.getInstance().collection("gardens").document("open1").set(mapOf("status" to 4L, "cts" to now,
            "ots" to now, "name" to "Open garden", "is_open" to true, "owners" to mapOf("someoneElse" to 1L)))
        FirebaseAuth.getInstance().signInAnonymously()
        val guest = FirebaseAuth.getInstance().currentUser!!.uid
        val activity = launch()
        // The welcome dialog appears first and covers the list.
        waitForOnboarding(activity, OnboardingFlow.welcomeAnonymousUser)
        // dismissNow removes the dialog at once, so the hint beneath it can be reached.
        activity.supportFragmentManager.fragments.filterIsInstance<OnboardingFragment>().single().dismissNow()
        val action = top(activity)!!.requireView().requireViewById<View>(R.id.hint_view).requireViewById<View>(R.id.button_positive)
        // Each poll moves the main looper's clock on by five seconds, so delayed work that reveals
        // the hint can run before isShown is checked again.
        waitUntil("the hint") { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5)); action.isShown }
        action.performClick()
        idle()
        val auth = top(activity) as AuthFragment
        // When the sign-in screen is opened from the hint, the guest option is hidden.
        assertEquals(View.GONE, auth.binding!!.btnAnonymousSignin.visibility)
        signUpWithGoogle(activity, auth, "g2")
        auth.binding!!.buttonYes.performClick()
        // The hint kept the add-garden link for after the link, which opens the gardens settings.
        waitUntil("the add-garden link") { top(activity) is SettingsFragment }
        val user = FirebaseAuth.getInstance().currentUser!!
        // Linking keeps the guest's uid, so the existing account gains Google sign-in and no new
        // user is made.
        assertEquals(guest, user.uid)
        assertFalse(user.isAnonymous)
        // Answering Yes stores canEmail as true on that same user.
        assertTrue(storedUser(activity, guest).canEmail)
        waitForOnboarding(activity, OnboardingFlow.welcomeUser)
    }

    @Test
    fun reAuthenticationAcceptsOnlyTheSignedInAccount() {
        // g3 is signed in before launch, so re-authentication has an account to match against.
        FirebaseAuth.getInstance().signInWithCredential(GoogleAuthProvider.getCredential(idToken("g3"), null))
        val activity = launch()
        container(activity).mainFlowCoordinator.navigator.openAuth(AuthFlow.reAuthenticate)
        idle()
        val auth = top(activity) as AuthFragment
        // The Apple option is hidden in the reAuthenticate flow.
        assertEquals(View.GONE, auth.binding!!.btnAppleSignin.visibility)
        // A different account ("other") ends in Failed and leaves the screen in place.
        chooseGoogleAccount(activity, auth, "other")
        waitUntil("the refusal") { auth.viewModel.statusLiveData.value is TaskStatus.Failed }
        assertTrue(top(activity) is AuthFragment)
        // The signed-in account's own sub passes and returns to the gardens list.
        chooseGoogleAccount(activity, auth, "g3")
        waitUntil("back to the gardens list") { top(activity) is MainFragment }
    }

    @Test
    fun webAndFacebookSignInsThatDoNotFinishLeaveTheUserOnTheSignInScreen() {
        val activity = launch()
        val auth = openSignIn(activity)
        // The Twitter attempt ends in Failed without the test answering any activity.
        auth.binding!!.btnTwitterSignin.performClick()
        waitUntil("the Twitter outcome") { auth.viewModel.statusLiveData.value is TaskStatus.Failed }
        // Android starts the Facebook library's init provider with the app; the login opens its activity.
        Robolectric.setupContentProvider(FacebookInitProvider::class.java)
        auth.binding!!.btnFacebookSignin.performClick()
        // The Facebook login starts FacebookActivity for a result, which the test checks by class
        // name.
        val facebook = shadowOf(activity).nextStartedActivityForResult
        assertEquals(FacebookActivity::class.java.name, facebook.intent.component!!.className)
        // RESULT_CANCELED with no data maps to Cancelled, not Failed.
        shadowOf(activity).receiveResult(facebook.intent, Activity.RESULT_CANCELED, null)
        idle()
        assertTrue(auth.viewModel.statusLiveData.value is TaskStatus.Cancelled)
        // The Apple button only opens appleDialog. None of the three attempts signs anyone in, so
        // currentUser stays null.
        auth.binding!!.btnAppleSignin.performClick()
        idle()
        assertTrue(auth.appleDialog.isShowing)
        assertTrue(top(activity) is AuthFragment)
        assertNull(FirebaseAuth.getInstance().currentUser)
    }

    @Test
    fun theSignInScreenExplainsItselfAndLinksToTheTermsAndPrivacyPolicy() {
        val activity = launch()
        val auth = openSignIn(activity)
        auth.binding!!.textViewWhySignin.performClick()
        // Each info label opens an alert dialog. The latest dialog's title shows which one opened.
        assertEquals(activity.getString(R.string.why_signin_title), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).title.toString())
        auth.binding!!.textViewPersonalData.performClick()
        assertEquals(activity.getString(R.string.personal_data_title), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).title.toString())
        val terms = auth.binding!!.tvTerms
        // The terms text must carry exactly two ClickableSpans. They are read in text order and
        // paired with the terms link and then the privacy link.
        val links = (terms.text as Spanned).let { text -> text.getSpans(0, text.length, ClickableSpan::class.java) }
        assertEquals(2, links.size)
        for ((link, url) in links.zip(listOf(LinkHelper.termsLink, LinkHelper.privacyLink))) {
            link.onClick(terms)
            idle()
            // Each span opens WebFragment with that link's URL under urlArgKey.
            assertEquals(url.toString(), top(activity)!!.requireArguments().getString(WebFragment.urlArgKey))
            // Pops the web screen, so the next span is clicked from the sign-in screen.
            activity.supportFragmentManager.popBackStackImmediate()
        }
    }

    @Test
    fun theWelcomeWalkthroughPagesOnWithItsDotsAndFinishes() {
        FirebaseAuth.getInstance().signInAnonymously()
        val activity = launch()
        waitForOnboarding(activity, OnboardingFlow.welcomeAnonymousUser)
        val onboarding = activity.supportFragmentManager.fragments.filterIsInstance<OnboardingFragment>().single()
        val pager = onboarding.binding.viewPager
        val dots = onboarding.binding.tabLayout
        // There is one dot per walkthrough page.
        assertEquals(OnboardingFlow.welcomeAnonymousUser.pages.size, dots.tabCount)
        pager.currentItem = 1
        idle()
        // Moving the pager moves the selected dot with it.
        assertEquals(1, dots.selectedTabPosition)
        // Back on the dialog steps back one page, from 1 to 0, and does not close the walkthrough;
        // the later steps still find the dialog.
        onboarding.dialog!!.onBackPressed()
        assertEquals(0, pager.currentItem)
        // Jumping without smooth scroll makes the last page at once.
        pager.setCurrentItem(dots.tabCount - 1, false)
        idle()
        // Only the page fragment for the final page has isLastPage set, so single finds exactly
        // one.
        val last = onboarding.childFragmentManager.fragments.filterIsInstance<OnboardingPageFragment>().single { it.isLastPage }
        last.binding.btnGetStarted.performClick()
        idle()
        // Get started dismisses the walkthrough, so no onboarding dialog is left attached.
        assertTrue(onboardings(activity).isEmpty())
    }
}
