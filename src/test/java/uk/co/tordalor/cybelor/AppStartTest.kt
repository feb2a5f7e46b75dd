/*
 * Checks what a cold start shows when signed out and when signed in, and how a deep link is kept
 * in preferences until sign-in and then opened. It also checks that a start after an older build
 * is logged as an upgrade and records the current build. Each test launches MainActivity through
 * AppHarness, which clears sign-in, preferences and stored documents before and after every test,
 * so no state carries from one test to the next. The tests then poll the fragment on top, or the
 * preferences flow, while idling the main looper.
 */
package uk.co.tordalor.cybelor

import android.content.Intent
import androidx.datastore.preferences.core.edit
import com.google.firebase.auth.FirebaseAuth
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog
import uk.co.tordalor.cybelor.AppHarness.container
import uk.co.tordalor.cybelor.AppHarness.idle
import uk.co.tordalor.cybelor.AppHarness.launch
import uk.co.tordalor.cybelor.AppHarness.top
import uk.co.tordalor.cybelor.AppHarness.waitUntil
import uk.co.tordalor.cybelor.ui.main.MainFragment
import uk.co.tordalor.cybelor.ui.settings.SettingsFragment
import uk.co.tordalor.cybelor.ui.start.StartFragment
import uk.co.tordalor.cybelor.utils.link.DeepLinkHelper
import uk.co.tordalor.cybelor.utils.analytics.AnalyticsEvent
import uk.co.tordalor.cybelor.utils.system.RealPreferences
import uk.co.tordalor.cybelor.utils.system.dataStore

@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    /**
     * Runs on both sides of each test, so a test that fails midway still leaves a clean start for
     * the next one.
     */
    @Before
    @After
    fun reset() = AppHarness.reset()

    /**
     * Reads the link currently held by the RealPreferences behind the root coordinator; null means
     * none is kept. The cast fails if the container was built with another Preferences. The
     * timeout turns a flow that never emits into a failure instead of a hang.
     */
    private fun deepLink(activity: MainActivity) = runBlocking {
        withTimeout(5000) { (container(activity).rootFlowCoordinator.preferences as RealPreferences).deepLinkFlow.first() }
    }

    @Test
    fun freshStartShowsTheStartScreen() {
        assertTrue(top(launch()) is StartFragment)
    }

    @Test
    fun signedInStartShowsTheGardensListAndSignOutReturnsToStart() {
        FirebaseAuth.getInstance().signInAnonymously()
        val activity = launch()
        // The fragment is passed as the failure message, so a wrong screen is named in the report.
        assertTrue(top(activity).toString(), top(activity) is MainFragment)
        FirebaseAuth.getInstance().signOut()
        // Signing out while the activity is alive only changes the screen once the main looper has
        // run the sign-out through to the root flow.
        idle()
        assertTrue(top(activity).toString(), top(activity) is StartFragment)
    }

    @Test
    fun aDeepLinkIsKeptUntilSignInThenOpened() {
        val activity = launch(DeepLinkHelper.addGardenLink)
        assertTrue(top(activity) is StartFragment)
        // Signed out, the link is not opened but stored, so the test waits for it to appear in
        // preferences.
        waitUntil("the link kept") { deepLink(activity) == DeepLinkHelper.addGardenLink }
        FirebaseAuth.getInstance().signInAnonymously()
        // Invoking the callback directly stands in for the login screen reporting that it has
        // finished.
        container(activity).loginFlowCoordinator.callback.invoke()
        waitUntil("the link's screen") { top(activity) is SettingsFragment }
        // Once opened, the link is cleared, so a later start does not open it again.
        waitUntil("the link used up") { deepLink(activity) == null }
    }

    @Test
    fun aDeepLinkOpensAtOnceForASignedInUser() {
        FirebaseAuth.getInstance().signInAnonymously()
        // The system finds this app for the link, as a browser or another app asks it to.
        val view = Intent(Intent.ACTION_VIEW, DeepLinkHelper.addGardenLink).addCategory(Intent.CATEGORY_BROWSABLE)
        // Checks that the manifest's filter routes a browsable VIEW intent for this link to
        // MainActivity.
        assertEquals(MainActivity::class.java.name, RuntimeEnvironment.getApplication().packageManager.resolveActivity(view, 0)!!.activityInfo.name)
        val activity = launch(DeepLinkHelper.addGardenLink)
        waitUntil("the link's screen") { top(activity) is SettingsFragment }
    }

    @Test
    fun aStartAfterAnOlderBuildIsLoggedAsAnUpgradeAndStoresThisBuild() {
        val build = RealPreferences.PreferencesKeys.buildNumberKey
        // An older build number is stored before launch, so the start compares against 7 and not
        // against nothing.
        runBlocking { RuntimeEnvironment.getApplication().dataStore.edit { it[build] = 7 } }
        FirebaseAuth.getInstance().signInAnonymously()
        launch()
        // Matches the event name followed by a space, so an event whose name merely begins
        // another's does not count.
        val logged = { event: AnalyticsEvent -> ShadowLog.getLogsForTag("Analytics").any { it.msg.startsWith(event.value + " ") } }
        waitUntil("the upgrade logged") { logged(AnalyticsEvent.appVersionUpdate) }
        assertTrue(!logged(AnalyticsEvent.appInstall))
        // The build number stored at 7 above must be replaced by 50 once the start has been
        // handled.
        waitUntil("this build stored") { runBlocking { RuntimeEnvironment.getApplication().dataStore.data.first()[build] } == 50 }
    }
}
