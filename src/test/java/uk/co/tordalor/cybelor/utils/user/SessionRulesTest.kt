/*
 * Checks RealSession and RealPreferences against a real DataStore under a plain Application.
 * checkUserType reports each change between guest and user, checkVersion reports an install on
 * this store, and deep links and hint flags read back what was written. Each write is read back
 * through eventually before the next check, so the next comparison sees the stored value.
 */
package uk.co.tordalor.cybelor.utils.user

import android.app.Application
import android.net.Uri
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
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
        // Each check reads the store afresh until the write lands: here a collector that starts while a write is
        // under way was seen to miss it.
        suspend fun <T> eventually(flow: Flow<T>, ok: (T) -> Boolean) =
            withTimeout(20000) { var value = flow.first(); while (!ok(value)) { delay(20); value = flow.first() }; value }
        suspend fun stored(type: UserType) = eventually(preferences.userTypeFlow) { it == type }

        // With no type stored yet, guest reads as a new guest. Each later call compares against
        // the type stored by the one before, so stored waits for that write first.
        assertEquals(UserStatus.newGuestUser, session.checkUserType(UserType.guest))
        stored(UserType.guest)
        assertEquals(UserStatus.guestToUser, session.checkUserType(UserType.user))
        stored(UserType.user)
        assertEquals(UserStatus.userToGuest, session.checkUserType(UserType.guest))

        assertEquals(VersionStatus.install, session.checkVersion())

        // Deep links and hint flags are kept, and a cleared deep link reads back as none.
        val link = Uri.parse("https://example.org/garden/1")
        preferences.setDeepLink(link)
        assertEquals(link, eventually(preferences.deepLinkFlow) { it != null })
        preferences.setDeepLink(null)
        eventually(preferences.deepLinkFlow) { it == null }
        preferences.disableHint(Hint.shareApp)
        eventually(preferences.hintIsEnabled(Hint.shareApp)) { !it }
        // A hint that was never disabled reads as enabled.
        assertTrue(preferences.hintIsEnabled(Hint.createGardenAsUser).first())
    }
}
