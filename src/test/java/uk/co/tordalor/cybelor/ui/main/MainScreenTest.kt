/*
 * Robolectric tests of the main gardens screen, each run after signing a new random user in with
 * Firebase Auth and launching MainActivity. Gardens are written to the remote store with the user
 * as owner, editor or reader, and the tests wait for them to sync into the list and the toolbar
 * menu. The tests check the list's order and the opening of a garden, the menu routes to settings,
 * sharing and the store review, the share hint's app list, and the help video screen. Later steps
 * depend on state added mid-test, such as an owned garden or plants, which changes what the menu
 * shows.
 */
package uk.co.tordalor.cybelor.ui.main

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.GoogleAuthProvider
import java.time.Duration
import java.util.Date
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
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
import uk.co.tordalor.cybelor.model.Garden
import uk.co.tordalor.cybelor.model.Plant
import uk.co.tordalor.cybelor.model.Status
import uk.co.tordalor.cybelor.ui.garden.GardenFragment
import uk.co.tordalor.cybelor.ui.settings.SettingsFragment
import uk.co.tordalor.cybelor.ui.settings.SettingsPagerAdapter.Page
import uk.co.tordalor.cybelor.ui.share.ShareFragment
import uk.co.tordalor.cybelor.ui.web.WebFragment
import uk.co.tordalor.cybelor.utils.help.HelpTopic
import uk.co.tordalor.cybelor.utils.link.DeepLinkHelper

@RunWith(RobolectricTestRunner::class)
class MainScreenTest {
    /**
     * Set in start before every test; uid is the signed-in user's id, which garden() writes into
     * the membership maps.
     */
    private lateinit var activity: MainActivity
    private lateinit var uid: String

    @Before
    fun start() {
        AppHarness.reset()
        // A random id token gives a new user on each run; the uid is read right after sign-in and
        // before launch.
        FirebaseAuth.getInstance().signInWithCredential(GoogleAuthProvider.getCredential(UUID.randomUUID().toString(), null))
        uid = FirebaseAuth.getInstance().currentUser!!.uid
        activity = launch()
    }

    @After
    fun reset() = AppHarness.reset()

    /** Puts a garden someone owns, where the user is [role], into the remote store, from which it syncs in. */
    private fun garden(name: String, role: String = "owner", status: Status = Status.normal, imageUid: String? = null): String {
        // One timestamp fills every date field, and the membership map links the user's uid to
        // that time in milliseconds.
        val now = Date()
        val member = mapOf(uid to now.time)
        // For the owner role, the user's map fills the owners slot. For any other role, the owners
        // slot holds another member, and the user's map goes into the editor or reader slot only
        // when the role names it, so an unknown role leaves the user in no slot.
        val garden = Garden(UUID.randomUUID().toString(), status, now, null, now, name, if (role == "owner") member else mapOf("someoneElse" to 1L),
            member.takeIf { role == "editor" }, member.takeIf { role == "reader" }, false, null, null, null, now, null, null, imageUid)
        // The garden is written only to the remote store and reaches the screen through sync.
        runBlocking { container(activity).repository.remoteDatabase.setDoc(garden) }
        return garden.uid
    }

    private fun list() = activity.findViewById<RecyclerView>(R.id.gardens_recycler_view)!!

    private fun menu() = activity.findViewById<Toolbar>(R.id.main_toolbar)!!.menu

    private fun clickMenu(item: Int) {
        // Runs the toolbar item's action as a click would, then idles so that its navigation takes
        // effect.
        menu().performIdentifierAction(item, 0)
        idle()
    }

    private fun back() {
        // Pops the top screen and waits for the gardens list before the next step runs.
        activity.supportFragmentManager.popBackStack()
        waitUntil("the gardens list") { top(activity) is MainFragment }
    }

    @Test
    fun gardensAreListedOwnedEditedReadWithImageThenByNameAndOpen() {
        // Expected order: the owned garden, then the edited one, then the read one with an image,
        // then the other read ones by name.
        val mine = listOf("zeta", "yew", "willow", "Apple", "beech")
        garden("beech", "reader")
        garden("Apple", "reader")
        garden("willow", "reader", imageUid = "image")
        garden("yew", "editor")
        // The deleted garden is written too; the name filter below drops any name outside the
        // five, so the test checks order rather than the deleted garden's absence.
        garden("aaa", status = Status.deleted)
        val owned = garden("zeta")
        // Using >= 5 lets the list hold extra rows.
        waitUntil("the gardens") { list().adapter!!.itemCount >= 5 }
        // measure(0, 0) passes unspecified measure specs, and the 5000 px tall layout gives room
        // for every row to be laid out as a child.
        list().measure(0, 0)
        list().layout(0, 0, 1000, 5000)
        val names = (0 until list().childCount).map { list().getChildAt(it).findViewById<TextView>(R.id.textView_title)!!.text.toString() }
        assertEquals(mine, names.filter { it in mine })
        // The first row is the owned garden, whose uid the opened garden screen must receive as an
        // argument.
        list().getChildAt(0).performClick()
        waitUntil("the garden screen") { top(activity) is GardenFragment }
        assertEquals(owned, top(activity)!!.requireArguments().getString("garden_uid"))
    }

    @Test
    fun menuItemsOpenSettingsTabsShareAndTheStore() {
        garden("oak", "reader")
        // With only a read garden the user owns none, so the add garden item is offered.
        waitUntil("add garden offered to a user owning none") { menu().findItem(R.id.action_add_garden).isVisible }
        // Each item opens settings on a tab, passed as the page's ordinal under initialTabKey.
        for ((item, page) in listOf(R.id.action_add_garden to Page.garden, R.id.action_settings to Page.DEFAULT, R.id.action_help_help_centre to Page.support)) {
            clickMenu(item)
            waitUntil("settings") { top(activity) is SettingsFragment }
            assertEquals(page.ordinal, top(activity)!!.requireArguments().getInt(SettingsFragment.initialTabKey))
            back()
        }
        val owned = garden("rose")
        // Once the user owns a garden, the add item is hidden.
        waitUntil("add garden hidden for an owner") { !menu().findItem(R.id.action_add_garden).isVisible }
        clickMenu(R.id.action_share)
        // The share dialog is found by its tag and then dismissed before the later steps.
        waitUntil("the share dialog") { activity.supportFragmentManager.findFragmentByTag("share_fragment") is ShareFragment }
        (activity.supportFragmentManager.findFragmentByTag("share_fragment") as ShareFragment).dismiss()

        // Three named plants in an owned garden earn the review item, which goes to the store once.
        val now = Date()
        // The plants go straight into the local database on the IO dispatcher, without passing
        // through the remote store.
        runBlocking(Dispatchers.IO) {
            container(activity).repository.localDatabase.plantDao().insertAllIfNewer((1..3).map {
                Plant("plant$it$uid", Status.normal, now, null, now, owned, null, owned, "plant $it", null, null, null, false, 0)
            })
        }
        // The review item appears only after the three plants exist.
        waitUntil("the review item") { menu().findItem(R.id.action_review_app).isVisible }
        clickMenu(R.id.action_review_app)
        // The review item starts a market URI for this app's package.
        assertEquals(Uri.parse("market://details?id=${activity.packageName}"), shadowOf(activity).nextStartedActivity.data)
        // After one use the review item is hidden again.
        waitUntil("the review item hidden") { !menu().findItem(R.id.action_review_app).isVisible }
    }

    @Test
    fun shareHintListsTheInstalledShareAppsAndSharesThroughOne() {
        val whatsApp = ComponentName("com.whatsapp", "com.whatsapp.Main")
        // Registers a fake installed app that can view https links; it is the only share app the
        // dialog is expected to list.
        shadowOf(activity.packageManager).apply {
            addActivityIfNotPresent(whatsApp)
            addIntentFilterForActivity(whatsApp, IntentFilter(Intent.ACTION_VIEW).apply { addCategory(Intent.CATEGORY_DEFAULT); addDataScheme("https") })
        }
        garden("rose")
        val hint = activity.findViewById<View>(R.id.hint_view)!!
        waitUntil("the share hint") {
            // Each poll advances the main looper by five seconds, so delayed work for the hint can
            // run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
            hint.findViewById<TextView>(R.id.text_title)!!.text == activity.getString(R.string.build_a_community_with_us)
        }
        hint.findViewById<View>(R.id.button_positive)!!.performClick()
        waitUntil("the share dialog") { activity.supportFragmentManager.findFragmentByTag("share_fragment") != null }
        val methods = activity.supportFragmentManager.findFragmentByTag("share_fragment")!!.requireView().findViewById<RecyclerView>(R.id.share_recycler_view)!!
        methods.measure(0, 0)
        // The share list is measured and laid out so that its rows exist as children.
        methods.layout(0, 0, 1000, 1000)
        val labels = (0 until methods.childCount).map { methods.getChildAt(it).findViewById<TextView>(R.id.itemName)!!.text.toString() }
        // Messenger is not installed, so it is not offered.
        assertEquals(listOf("WhatsApp", "Copy Link"), labels)
        // The first row is the installed app.
        methods.getChildAt(0).performClick()
        // The started intent wraps the share intent in EXTRA_INTENT.
        val shared = shadowOf(activity).nextStartedActivity.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals("com.whatsapp", shared.`package`)
        // The share carries the in-app share link as its text query parameter.
        assertEquals(DeepLinkHelper.inAppShareLink.toString(), shared.data!!.getQueryParameter("text"))
    }

    @Test
    fun aHelpVideoOpensInTheWebScreenAndThenInTheBrowser() {
        garden("rose")
        clickMenu(R.id.action_help_get_started)
        waitUntil("the web screen") { top(activity) is WebFragment }
        // The web screen receives the help topic's video id as an argument.
        assertEquals(HelpTopic.gettingStarted.youtubeId, top(activity)!!.requireArguments().getString(WebFragment.youtubeIdArgKey))
        // The last analytics log line that records the web screen view must contain the topic's
        // link.
        val screenView = ShadowLog.getLogsForTag("Analytics").last { "web_view_screen" in it.msg }
        assertTrue(screenView.msg, HelpTopic.gettingStarted.link.toString() in screenView.msg)
        // Opening in the browser starts a VIEW intent on the same link; the test then expects the
        // gardens list back on top.
        activity.findViewById<Toolbar>(R.id.web_toolbar)!!.menu.performIdentifierAction(R.id.action_open_in_browser, 0)
        val browser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, browser.action)
        assertEquals(HelpTopic.gettingStarted.link, browser.data)
        waitUntil("back at the gardens") { top(activity) is MainFragment }
    }
}
