package uk.co.tordalor.cybelor

import android.content.Intent
import android.net.Uri
import android.os.Looper
import androidx.fragment.app.Fragment
import com.google.firebase.auth.FirebaseAuth
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import uk.co.tordalor.cybelor.ui.main.MainFragment
import uk.co.tordalor.cybelor.ui.settings.SettingsFragment
import uk.co.tordalor.cybelor.ui.start.StartFragment
import uk.co.tordalor.cybelor.utils.link.DeepLinkHelper
import uk.co.tordalor.cybelor.utils.system.RealPreferences

@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    @Before
    @After
    fun signOut() = FirebaseAuth.getInstance().signOut()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun top(activity: MainActivity): Fragment? =
        activity.supportFragmentManager.findFragmentById(R.id.fragmentContainer)

    private fun launch(link: Uri? = null): MainActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java).setData(link)
        val activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        idle()
        return activity
    }

    private fun preferences(activity: MainActivity) =
        (activity.application as CybeLor).appContainer.value.rootFlowCoordinator.preferences as RealPreferences

    @Test
    fun freshStartShowsTheStartScreen() {
        assertTrue(top(launch()) is StartFragment)
    }

    @Test
    fun signedInStartShowsTheGardensListAndSignOutReturnsToStart() {
        FirebaseAuth.getInstance().signInAnonymously()
        val activity = launch()
        assertTrue(top(activity).toString(), top(activity) is MainFragment)
        FirebaseAuth.getInstance().signOut()
        idle()
        assertTrue(top(activity).toString(), top(activity) is StartFragment)
    }

    @Test
    fun aDeepLinkIsKeptUntilSignInThenOpened() = runBlocking {
        val activity = launch(DeepLinkHelper.addGardenLink)
        assertTrue(top(activity) is StartFragment)
        assertEquals(DeepLinkHelper.addGardenLink, withTimeout(5000) { preferences(activity).deepLinkFlow.first { it != null } })
        FirebaseAuth.getInstance().signInAnonymously()
        (activity.application as CybeLor).appContainer.value.loginFlowCoordinator.callback.invoke()
        idle()
        withTimeout(5000) {
            while (top(activity) !is SettingsFragment) { kotlinx.coroutines.delay(50); idle() }
        }
        assertNull(withTimeout(5000) { preferences(activity).deepLinkFlow.first { it == null } })
    }

    @Test
    fun aDeepLinkOpensAtOnceForASignedInUser() = runBlocking {
        FirebaseAuth.getInstance().signInAnonymously()
        val activity = launch(DeepLinkHelper.addGardenLink)
        withTimeout(5000) {
            while (top(activity) !is SettingsFragment) { kotlinx.coroutines.delay(50); idle() }
        }
    }
}
