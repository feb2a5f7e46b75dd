package uk.co.tordalor.cybelor.utils.user

import android.app.Application
import android.net.Uri
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import uk.co.tordalor.cybelor.utils.hint.Hint
import uk.co.tordalor.cybelor.utils.system.RealPreferences

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SessionRulesTest {

    @Test
    fun userTypeAndVersionChangesAreReportedAndPreferencesRoundTrip() = runBlocking {
        val preferences = RealPreferences(RuntimeEnvironment.getApplication(), Dispatchers.IO)
        val session = RealSession(preferences)
        suspend fun stored(type: UserType) = withTimeout(20000) { preferences.userTypeFlow.first { it == type } }

        assertEquals(UserStatus.newGuestUser, session.checkUserType(UserType.guest))
        stored(UserType.guest)
        assertEquals(UserStatus.guestToUser, session.checkUserType(UserType.user))
        stored(UserType.user)
        assertEquals(UserStatus.userToGuest, session.checkUserType(UserType.guest))

        assertEquals(VersionStatus.install, session.checkVersion())

        // Deep links and hint flags are kept, and a cleared deep link reads back as none.
        val link = Uri.parse("https://example.org/garden/1")
        preferences.setDeepLink(link)
        assertEquals(link, withTimeout(20000) { preferences.deepLinkFlow.first { it != null } })
        preferences.setDeepLink(null)
        withTimeout(20000) { preferences.deepLinkFlow.first { it == null } }
        preferences.disableHint(Hint.shareApp)
        withTimeout(20000) { preferences.hintIsEnabled(Hint.shareApp).first { !it } }
        assertTrue(preferences.hintIsEnabled(Hint.createGardenAsUser).first())
    }
}
