/*
 * Tests the plant journal: adding events from a plant's or a garden's events tab, editing an
 * event's date and note, deleting it, and leaving the edit screen with or without saving.
 * GardenWithPlant builds each test's starting state. It signs in with a Google credential,
 * launches, and then, through the Repository, creates, names and saves the garden "Home" with the
 * plant "Rose" under it. Its companion helpers drive tabbed screens: they wait for a pager's page
 * fragment by tag, find its list, tap rows and read row titles. Every wait goes through the
 * companion's waitUntil, which moves the app's clock on by 50 ms per poll so delayed UI work can
 * finish.
 */
package uk.co.tordalor.cybelor.ui.event

import android.app.DatePickerDialog
import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.GoogleAuthProvider
import java.text.SimpleDateFormat
import java.time.Duration
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import uk.co.tordalor.cybelor.AppHarness
import uk.co.tordalor.cybelor.AppHarness.container
import uk.co.tordalor.cybelor.AppHarness.idle
import uk.co.tordalor.cybelor.AppHarness.launch
import uk.co.tordalor.cybelor.AppHarness.top
import uk.co.tordalor.cybelor.MainActivity
import uk.co.tordalor.cybelor.R
import uk.co.tordalor.cybelor.model.Garden
import uk.co.tordalor.cybelor.model.ParentType
import uk.co.tordalor.cybelor.model.Plant
import uk.co.tordalor.cybelor.model.Status
import uk.co.tordalor.cybelor.model.TimelineEvent
import uk.co.tordalor.cybelor.ui.event.GardenWithPlant.Companion.list
import uk.co.tordalor.cybelor.ui.event.GardenWithPlant.Companion.page
import uk.co.tordalor.cybelor.ui.event.GardenWithPlant.Companion.selectTab
import uk.co.tordalor.cybelor.ui.event.GardenWithPlant.Companion.titles
import uk.co.tordalor.cybelor.ui.event.GardenWithPlant.Companion.waitUntil
import uk.co.tordalor.cybelor.ui.garden.GardenFragment
import uk.co.tordalor.cybelor.ui.plant.PlantFragment

/** A signed-in full user's saved garden "Home" with a plant "Rose", made through the Repository; the app shows its gardens. */
class GardenWithPlant {
    /**
     * Set in init after the sign-in, so the app launches with a signed-in user.
     */
    val activity: MainActivity
    /**
     * Read from the activity's container on every access, not cached.
     */
    val repository get() = container(activity).repository
    val gardenUid: String
    val plantUid: String

    /**
     * Sign-in comes before launch, and the garden is created only after launch because the
     * repository is reached through the activity's container. The signed-in uid owns the garden,
     * and the plant's parent is that garden.
     */
    init {
        FirebaseAuth.getInstance().signInWithCredential(GoogleAuthProvider.getCredential("gardener-token", null))
        activity = launch()
        val uid = FirebaseAuth.getInstance().currentUser!!.uid
        // createNewGarden suspends, so it runs inside runBlocking. createNewPlant below is called
        // directly.
        gardenUid = runBlocking { repository.createNewGarden(uid) }
        plantUid = repository.createNewPlant(gardenUid, ParentType.garden.name, gardenUid)
        runBlocking {
            // The garden may not be readable the moment it is created; filterNotNull waits for the
            // first real value, which is then renamed and saved.
            val garden = repository.observeGarden(gardenUid).filterNotNull().first().apply { name = "Home" }
            repository.updateItem(garden, null, Garden::class.java, true)
            // The plant is read back from the local database's plant DAO, again skipping nulls
            // until it exists.
            val plant = repository.localDatabase.plantDao().plantsByUid(plantUid).filterNotNull().first().apply { name = "Rose" }
            repository.updateItem(plant, null, Plant::class.java, true)
        }
    }

    /** A saved journal entry on the plant, made as the plant's add button makes one, then saved. */
    fun addEvent(title: String): String {
        // The event is tied to the plant, the plant's garden, parent type plant and the plant's
        // name. It is then retitled and saved, because an event left as created stays a draft and
        // is not listed.
        val uid = repository.createNewEventFor(plantUid, gardenUid, ParentType.plant, "Rose")
        runBlocking {
            val event = repository.observeTimelineEvent(uid).filterNotNull().first().apply { this.title = title }
            repository.updateItem(event, null, TimelineEvent::class.java, true)
        }
        return uid
    }

    /** The stored event, or null once it is deleted. */
    fun event(uid: String) = runBlocking { repository.observeTimelineEvent(uid).first() }

    /** Opens the plant, then taps its first event in the plant's events tab. */
    fun openEvent(): EventFragment {
        // Tab 2 of the plant screen is its events list. tapRow taps row 0, which is the only event
        // when addEvent has run once.
        val plant = openPlant()
        selectTab(plant, R.id.tab_layout_plant, 2)
        tapRow(list(plant, 2), "the event in the plant's list")
        waitUntil("the event") { top(activity) is EventFragment }
        return top(activity) as EventFragment
    }

    /**
     * The !! fails the test if the garden no longer exists.
     */
    fun garden() = runBlocking { repository.observeGarden(gardenUid).first()!! }

    /** Taps the garden in the gardens list. */
    fun openGarden(): GardenFragment {
        // The gardens list holds a single garden here, so row 0 is "Home".
        tapRow(activity.findViewById<RecyclerView>(R.id.gardens_recycler_view)!!, "the garden in the list")
        waitUntil("the garden") { top(activity) is GardenFragment }
        return top(activity) as GardenFragment
    }

    /** Opens the garden, then taps the plant in the garden's plants tab. */
    fun openPlant(): PlantFragment {
        val garden = openGarden()
        // Tab 1 of the garden screen lists its plants.
        selectTab(garden, R.id.tab_layout_garden, 1)
        tapRow(list(garden, 1), "the plant in the garden")
        waitUntil("the plant") { top(activity) is PlantFragment }
        return top(activity) as PlantFragment
    }

    companion object {
        /** As AppHarness.waitUntil, but the app's clock moves on too, so animations and delayed layouts run. */
        fun waitUntil(what: String, condition: () -> Boolean) = AppHarness.waitUntil(what) {
            // Moves the main looper's clock on by 50 ms before each check, so a condition that
            // waits on a posted or delayed callback can become true between polls.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            condition()
        }

        fun selectTab(screen: Fragment, tabs: Int, position: Int) {
            // Selects the tab; idle then lets the pager switch to the matching page.
            screen.requireView().findViewById<TabLayout>(tabs)!!.getTabAt(position)!!.select()
            idle()
        }

        /** The list on the pager's page at [position] of [screen]. */
        fun list(screen: Fragment, position: Int): RecyclerView = page(screen, position).findViewById<RecyclerView>(R.id.items_recycler_view)!!

        /** The view of the pager's page at [position] of [screen], once the pager has made it. */
        fun page(screen: Fragment, position: Int): View {
            // Page fragments are found by the tag "f" plus position, the tag ViewPager2's
            // FragmentStateAdapter gives them when item ids equal positions. The view stays null
            // until the pager has created that page.
            waitUntil("page $position") { screen.childFragmentManager.findFragmentByTag("f$position")?.view != null }
            return screen.childFragmentManager.findFragmentByTag("f$position")!!.requireView()
        }

        fun tapRow(list: RecyclerView, what: String, row: Int = 0) {
            // row is an index into the list's attached child views, not an adapter position, so
            // the wait is for more than row children.
            waitUntil(what) { list.childCount > row }
            list.getChildAt(row).performClick()
            idle()
        }

        fun titles(list: RecyclerView): List<String> {
            // Runs pending work first, so list updates are bound before the titles are read.
            idle()
            // Reads only attached children, so rows that are not laid out are not included.
            return (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.textView_title)!!.text.toString() }
        }
    }
}

@RunWith(RobolectricTestRunner::class)
class EventsTest {
    /**
     * Runs before and after each test, so the signed-in user and stored data do not carry over.
     */
    @Before
    @After
    fun reset() = AppHarness.reset()

    private fun type(screen: Fragment, id: Int, text: String) {
        // idle afterwards, so anything the text change posts runs before the next step.
        screen.requireView().findViewById<EditText>(id)!!.setText(text)
        idle()
    }

    @Test
    fun anEventAddedToAPlantShowsInThePlantsAndTheGardensLists() {
        val home = GardenWithPlant()
        val plant = home.openPlant()
        selectTab(plant, R.id.tab_layout_plant, 2)
        // The add button on the plant's events page opens the edit screen for a new event.
        page(plant, 2).findViewById<View>(R.id.add_fab)!!.performClick()
        waitUntil("the new event's edit screen") { top(home.activity) is EditEventFragment }
        val edit = top(home.activity) as EditEventFragment
        type(edit, R.id.text_edit_title, "Pruned")
        // Done saves the new event and returns to the plant.
        shadowOf(home.activity).clickMenuItem(R.id.action_done)
        waitUntil("back on the plant") { top(home.activity) is PlantFragment }
        val plantEvents = list(plant, 2)
        waitUntil("the event in the plant's list") { titles(plantEvents) == listOf("Pruned") }
        // Back from the plant returns to the garden it was opened from.
        home.activity.onBackPressedDispatcher.onBackPressed()
        waitUntil("back in the garden") { top(home.activity) is GardenFragment }
        val garden = top(home.activity) as GardenFragment
        // Tab 4 of the garden lists events, including the plant's, so "Pruned" appears there too.
        selectTab(garden, R.id.tab_layout_garden, 4)
        val gardenEvents = list(garden, 4)
        waitUntil("the event in the garden's list") { titles(gardenEvents) == listOf("Pruned") }
    }

    private fun text(screen: Fragment, id: Int) = screen.requireView().findViewById<TextView>(id)!!.text.toString()

    @Test
    fun anEventsDateAndNoteAreEditedFromItsScreen() {
        val home = GardenWithPlant()
        val uid = home.addEvent("Pruned")
        val event = home.openEvent()
        shadowOf(home.activity).clickMenuItem(R.id.action_edit)
        waitUntil("the edit screen") { top(home.activity) is EditEventFragment }
        val edit = top(home.activity) as EditEventFragment
        // The date field sits on the edit screen's first page and opens a DatePickerDialog.
        page(edit, 0).findViewById<View>(R.id.text_edit_date)!!.performClick()
        val picker = ShadowDialog.getLatestDialog() as DatePickerDialog
        // The month is zero-based, so (2024, 2, 12) is 12 March 2024. It is shown as "12 Mar 2024"
        // and stored as 2024-03-12.
        picker.updateDate(2024, 2, 12)
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        type(edit, R.id.text_edit_description, "Cut back by a third")
        shadowOf(home.activity).clickMenuItem(R.id.action_done)
        // Identity, not type: saving returns to the very EventFragment opened before editing.
        waitUntil("back on the event") { top(home.activity) === event }
        waitUntil("the note shown") { text(event, R.id.text_view_description) == "Cut back by a third" }
        assertEquals("12 Mar 2024", text(event, R.id.text_view_date))
        // Formats the stored date in the default time zone to compare only year, month and day.
        assertEquals("2024-03-12", SimpleDateFormat("yyyy-MM-dd").format(home.event(uid)!!.date!!))
        assertEquals("Cut back by a third", home.event(uid)!!.description)
    }

    @Test
    fun anEventDeletedFromItsEditScreenLeavesThePlantsList() {
        val home = GardenWithPlant()
        val uid = home.addEvent("Pruned")
        home.openEvent()
        shadowOf(home.activity).clickMenuItem(R.id.action_edit)
        waitUntil("the edit screen") { top(home.activity) is EditEventFragment }
        // Deleting from the edit screen returns to the plant, skipping the event screen.
        shadowOf(home.activity).clickMenuItem(R.id.action_delete)
        waitUntil("back on the plant") { top(home.activity) is PlantFragment }
        val plant = top(home.activity) as PlantFragment
        waitUntil("the plant's list emptied") { titles(list(plant, 2)).isEmpty() }
        // The deleted event no longer exists, so observeTimelineEvent's first value is null.
        assertNull(home.event(uid))
    }

    /** Leaves the edit screen by Back and answers the dialog that asks whether to save. */
    private fun leave(home: GardenWithPlant, answer: Int) {
        // Back on an edit screen with changes opens a dialog asking whether to save. answer picks
        // its positive or negative button.
        home.activity.onBackPressedDispatcher.onBackPressed()
        idle()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(answer).performClick()
        idle()
    }

    @Test
    fun anEventAddedFromTheGardensListIsSavedWhenLeavingAsksToSave() {
        val home = GardenWithPlant()
        val garden = home.openGarden()
        selectTab(garden, R.id.tab_layout_garden, 4)
        // The garden's own events page has its own add button, so the new event is made from the
        // garden.
        page(garden, 4).findViewById<View>(R.id.add_fab)!!.performClick()
        waitUntil("the new event's edit screen") { top(home.activity) is EditEventFragment }
        type(top(home.activity)!!, R.id.text_edit_title, "Mulched")
        leave(home, DialogInterface.BUTTON_POSITIVE)
        waitUntil("back in the garden") { top(home.activity) === garden }
        val events = list(garden, 4)
        waitUntil("the event in the garden's list") { titles(events) == listOf("Mulched") }
        // An event added from the garden's list shows no parent label in its row.
        assertEquals(View.GONE, events.getChildAt(0).findViewById<View>(R.id.textView_event_parent)!!.visibility)
    }

    @Test
    fun aNewEventDiscardedWhenLeavingIsNotListed() {
        val home = GardenWithPlant()
        val plant = home.openPlant()
        selectTab(plant, R.id.tab_layout_plant, 2)
        page(plant, 2).findViewById<View>(R.id.add_fab)!!.performClick()
        waitUntil("the new event's edit screen") { top(home.activity) is EditEventFragment }
        type(top(home.activity)!!, R.id.text_edit_title, "Pruned")
        leave(home, DialogInterface.BUTTON_NEGATIVE)
        waitUntil("back on the plant") { top(home.activity) === plant }
        // Discarding does not remove the new event. It stays stored under the plant with draft
        // status.
        val stored = runBlocking { home.repository.observeTimelineEventsByParent(home.plantUid, home.gardenUid).first() }
        assertEquals(Status.draft, stored.single().status)
        // Drafts are not listed, so the plant's events list shows no titles.
        assertEquals(emptyList<String>(), titles(list(plant, 2)))
    }
}
