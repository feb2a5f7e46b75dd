/*
 * Follows the hint flow for an anonymous user whose only visible garden is someone else's open
 * one. The gardens list shows the guest hint, and its don't-show-again button hides the card and
 * stores the opt-out in the preferences. A new HintManager built over the same preferences then
 * queues only the hints still enabled. reset clears both AppHarness and the preferences DataStore
 * before and after the test, so the flags do not carry into the next one.
 */
package uk.co.tordalor.cybelor.utils

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.datastore.preferences.core.edit
import com.google.firebase.Timestamp
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import java.time.Duration
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import uk.co.tordalor.cybelor.AppHarness
import uk.co.tordalor.cybelor.AppHarness.container
import uk.co.tordalor.cybelor.AppHarness.launch
import uk.co.tordalor.cybelor.AppHarness.top
import uk.co.tordalor.cybelor.AppHarness.waitUntil
import uk.co.tordalor.cybelor.R
import uk.co.tordalor.cybelor.utils.hint.Hint
import uk.co.tordalor.cybelor.utils.system.RealPreferences
import uk.co.tordalor.cybelor.utils.system.dataStore
import uk.co.tordalor.cybelor.utils.user.HintManager
import uk.co.tordalor.cybelor.utils.user.RealHintPersistence

@RunWith(RobolectricTestRunner::class)
class HintsTest {
    @Before
    @After
    fun reset() {
        AppHarness.reset()
        // The preferences' store, with the hint flags, lives for the process too.
        runBlocking { RuntimeEnvironment.getApplication().dataStore.edit { it.clear() } }
    }

    @Test
    fun aGuestSeeingOnlyOthersGardensIsHintedToAddOneUntilTheyOptOut() {
        val now = Timestamp(Date())
        FirebaseFirestore.getInstance().collection("gardens").document("open1").set(
            mapOf("status" to 4L, "cts" to now, "ots" to now, "name" to "Open garden", "is_open" to true,
                "owners" to mapOf("someoneElse" to 1L))
        )
        FirebaseAuth.getInstance().signInAnonymously()
        val activity = launch()
        val screen = top(activity)!!.requireView()
        val card = screen.requireViewById<View>(R.id.hint_view)
        val title = card.requireViewById<TextView>(R.id.text_title)
        waitUntil("the gardens list") { screen.requireViewById<RecyclerView>(R.id.gardens_recycler_view).adapter!!.itemCount == 1 }
        // idleFor advances the main looper's clock by five seconds on each check, letting delayed
        // work run; the card's title stays empty until the hint is shown.
        waitUntil("the hint") { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5)); title.text.isNotEmpty() }
        assertEquals(activity.getString(Hint.createGardenAsGuest.title), title.text.toString())
        assertEquals(View.VISIBLE, (title.parent as View).visibility)

        card.requireViewById<View>(R.id.button_dont_show_again).performClick()
        assertEquals(View.GONE, (title.parent as View).visibility)
        val preferences = container(activity).rootFlowCoordinator.preferences as RealPreferences
        // The flag is written asynchronously, so hintIsEnabled is read again on each check until
        // it turns false.
        waitUntil("the opt-out kept") { runBlocking { !preferences.hintIsEnabled(Hint.createGardenAsGuest).first() } }

        // A later run of the app, over the same gardens, queues the hints still on but not this one.
        val app = container(activity)
        // A fresh HintManager over the same repository, with a RealHintPersistence on the same
        // preferences; null is given for its last parameter.
        val later = HintManager(Dispatchers.Default, app.repository,
            RealHintPersistence(preferences, app.trueTime), app.userManager, null)
        later.queueHint(Hint.createGardenAsGuest)
        later.queueHint(Hint.areaAssistant)
        waitUntil("the hint still on") { later.hintsState.value.isNotEmpty() }
        // Once one hint is queued, a short pause lets a second one arrive before the check that
        // only areaAssistant was kept and createGardenAsGuest was dropped.
        Thread.sleep(100)
        assertEquals(listOf(Hint.areaAssistant), later.hintsState.value)
    }
}
