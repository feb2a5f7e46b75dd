/*
 * Tests the area screens of a launched app for a signed-in user: detail, plants, timeline and
 * assistant tabs, editing, adding a plant and deleting. ItemsApp builds the data once per test
 * through the Repository: a named garden with a Devon location, a boundary, an area "Bed" with a
 * description, and a plant "Rose" inside it. It waits after each step until the row reads back. It
 * also gives the tests helpers that wait for a fragment or tab page, tap tabs, menu items and the
 * up button, and read texts from a list. AreaTest opens the area through the main flow coordinator
 * and drives the screens with these helpers.
 */
package uk.co.tordalor.cybelor.ui.area

import android.content.ClipboardManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.chip.Chip
import com.google.android.material.tabs.TabLayout
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.GoogleAuthProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import uk.co.tordalor.cybelor.AppHarness
import uk.co.tordalor.cybelor.AppHarness.container
import uk.co.tordalor.cybelor.AppHarness.idle
import uk.co.tordalor.cybelor.AppHarness.launch
import uk.co.tordalor.cybelor.AppHarness.waitUntil
import uk.co.tordalor.cybelor.R
import uk.co.tordalor.cybelor.data.addShape
import uk.co.tordalor.cybelor.model.Address
import uk.co.tordalor.cybelor.model.Area
import uk.co.tordalor.cybelor.model.Garden
import uk.co.tordalor.cybelor.model.ParentType
import uk.co.tordalor.cybelor.model.Plant
import uk.co.tordalor.cybelor.model.TimelineEvent
import uk.co.tordalor.cybelor.model.Shape
import uk.co.tordalor.cybelor.model.ShapeFactory
import uk.co.tordalor.cybelor.model.ShapeType
import uk.co.tordalor.cybelor.model.Status
import uk.co.tordalor.cybelor.type.PointD
import uk.co.tordalor.cybelor.ui.area.assistant.AssistantFragment
import uk.co.tordalor.cybelor.ui.area.assistant.MessageListAdapter
import uk.co.tordalor.cybelor.ui.area.detail.EditAreaDetailFragment
import uk.co.tordalor.cybelor.ui.area.events.EventsFragment
import uk.co.tordalor.cybelor.ui.area.plants.AreaPlantsFragment
import uk.co.tordalor.cybelor.ui.area.plants.EditAreaPlantsFragment
import uk.co.tordalor.cybelor.ui.plant.EditPlantFragment

/**
 * The app started for a signed-in full user who owns a saved garden in Devon, with an area "Bed" (described)
 * holding a plant "Rose", all made through the app's Repository; and the taps the screens take.
 */
class ItemsApp {
    /**
     * Sign-in is started before launch (let ignores its result), so the app starts for this
     * signed-in user.
     */
    val activity = FirebaseAuth.getInstance()
        .signInWithCredential(GoogleAuthProvider.getCredential("gardener-token", null)).let { launch() }
    val repository = container(activity).repository
    val coordinator = container(activity).mainFlowCoordinator
    lateinit var gardenUid: String
    lateinit var areaUid: String
    lateinit var plantUid: String

    /**
     * Runs on the IO dispatcher, so the repository and DAO calls are made off the main thread.
     */
    init {
        runBlocking(Dispatchers.IO) {
            gardenUid = repository.createNewGarden(FirebaseAuth.getInstance().currentUser!!.uid)
            val garden = repository.observeGarden(gardenUid).first()!!
            garden.name = "Home"
            garden.location = Address(mapOf(Address.MapFields.adminArea2.key to "Devon"))
            repository.updateItem(garden, null, Garden::class.java, true)
            // Shapes are built one level below the next: the boundary under the garden, the area
            // inside the boundary, and the plant inside the area. Each takes its parent's uid.
            val factory = ShapeFactory(repository.timeSource, null)
            val boundary = factory.createShape(gardenUid, gardenUid, ShapeType.boundary, PointD(0.0, 0.0), null)
            val area = factory.createShape(boundary.uid, gardenUid, ShapeType.area, PointD(0.0, 0.0), boundary)
            val plant = factory.createShape(area.uid, gardenUid, ShapeType.plant, PointD(1.0, 1.0), area)
            areaUid = area.uid
            plantUid = plant.uid
            repository.addShape(boundary, ShapeType.boundary, gardenUid, gardenUid, "")
            repository.addShape(area, ShapeType.area, gardenUid, boundary.uid, "")
            // The plant shape is added with the area's uid as parent and "Bed" as the parent name.
            repository.addShape(plant, ShapeType.plant, gardenUid, area.uid, "Bed")
            // Adding the plant shape creates the plant row; the wait ensures it exists before the
            // shapes are saved.
            stored { plant() }
            // Saving the shapes turns the plant from draft to normal, which the next wait checks
            // before names are given.
            repository.updateShapes(listOf<Shape>(boundary, area, plant))
            stored { plant()?.takeIf { it.status == Status.normal } }
            repository.updateItem(area()!!.apply { name = "Bed"; description = "A sunny bed" }, null, Area::class.java, true)
            repository.updateItem(plant()!!.apply { name = "Rose" }, null, Plant::class.java, true)
            // Both saves are confirmed before any test starts, so screens open on "Bed" and
            // "Rose".
            stored { area()?.takeIf { it.name == "Bed" } }
            stored { plant()?.takeIf { it.name == "Rose" } }
        }
    }

    suspend fun area() = repository.localDatabase.areaDao().findByUid(areaUid)
    suspend fun plant() = repository.localDatabase.plantDao().findByUid(plantUid)
    /**
     * Runs a suspend block against this ItemsApp on the IO dispatcher, for tests on the main
     * thread.
     */
    fun <T> read(block: suspend ItemsApp.() -> T): T = runBlocking(Dispatchers.IO) { block() }

    suspend fun <T> stored(read: suspend () -> T?): T {
        // Up to 250 tries 20 ms apart, about five seconds, returning the first value that is not
        // null.
        repeat(250) { read()?.let { return it }; delay(20) }
        error("not stored")
    }

    fun top(): Fragment = AppHarness.top(activity)!!

    inline fun <reified T : Fragment> open(): T {
        // Waits for the fragment on top to be of this type, then idles once more so its views are
        // filled before it is returned.
        waitUntil(T::class.java.simpleName) { AppHarness.top(activity) is T }
        idle()
        return top() as T
    }

    inline fun <reified T : Fragment> page(): T {
        // Waits for a child with a view, since a tab page fragment can be added before its view
        // exists.
        waitUntil("the ${T::class.java.simpleName} page") { top().childFragmentManager.fragments.any { it is T && it.view != null } }
        return top().childFragmentManager.fragments.first { it is T } as T
    }

    /** Taps the tab of the screen on top showing [title], or the one at [position]. */
    fun tab(title: String? = null, position: Int = -1) {
        val tabs = find<TabLayout>(top().requireView())
        (0 until tabs.tabCount).map { tabs.getTabAt(it)!! }.first { it.position == position || title != null && it.text == title }.select()
        idle()
    }

    /** Taps a toolbar menu item of the screen on top; it must be shown. */
    fun menu(id: Int) {
        val menu = find<Toolbar>(top().requireView()).menu
        // A hidden item would still run through performIdentifierAction, so visibility is checked
        // first.
        assertTrue("menu item shown", menu.findItem(id).isVisible)
        menu.performIdentifierAction(id, 0)
        idle()
    }

    /** Taps the up button of the screen on top. */
    fun up() {
        // Clicks the first ImageButton found inside the toolbar.
        find<ImageButton>(find<Toolbar>(top().requireView())).performClick()
        idle()
    }

    inline fun <reified T : View> find(view: View): T = findIn(view, T::class.java)!!

    /**
     * Depth-first: the view itself, then each child in order, returning the first match or null.
     */
    fun <T : View> findIn(view: View, type: Class<T>): T? = if (type.isInstance(view)) type.cast(view)
        else (0 until ((view as? ViewGroup)?.childCount ?: 0)).firstNotNullOfOrNull { findIn((view as ViewGroup).getChildAt(it), type) }

    fun <T : View> Fragment.view(id: Int): T = requireView().findViewById<T>(id)!!

    fun texts(list: RecyclerView, id: Int): List<String> {
        idle()
        // Reads only the children the RecyclerView has laid out, after an idle lets pending
        // updates bind.
        return (0 until list.childCount).mapNotNull { list.getChildAt(it).findViewById<TextView>(id)?.text?.toString() }
    }
}

@RunWith(RobolectricTestRunner::class)
class AreaTest {
    @Before
    @After
    fun reset() = AppHarness.reset()

    /** Opens the area and waits until it has loaded (the assistant can't be asked before: it answers with an error). */
    private fun ItemsApp.openArea(): AreaFragment {
        // Opens through the main flow coordinator, as the map does, and waits for a header title
        // that is not empty.
        coordinator.openArea(areaUid, gardenUid)
        return open<AreaFragment>().also { waitUntil("the area") { it.view<TextView>(R.id.text_view_header_title).text.isNotEmpty() } }
    }

    @Test
    fun anAreaOpenedFromTheMapShowsItsDetailAndPlants() {
        ItemsApp().run {
            assertEquals("Bed", openArea().view<TextView>(R.id.text_view_header_title).text)
            tab("Plants")
            val plants = page<AreaPlantsFragment>().view<RecyclerView>(R.id.items_recycler_view)
            waitUntil("the plant listed") { texts(plants, R.id.textView_title) == listOf("Rose") }
            read {
                // The event is created and titled through the repository while the area screen is
                // open, and the timeline tab must then list it.
                val uid = repository.createNewEventFor(areaUid, gardenUid, ParentType.area, "Bed")
                val event = stored { repository.observeTimelineEvent(uid).first() }.apply { title = "Mulched" }
                repository.updateItem(event, null, TimelineEvent::class.java, true)
            }
            tab("Timeline")
            val events = page<EventsFragment>().view<RecyclerView>(R.id.items_recycler_view)
            waitUntil("the event listed") { texts(events, R.id.textView_title) == listOf("Mulched") }
        }
    }

    @Test
    fun anEditedAreaIsStoredAndItsPlantsTakeItsName() {
        ItemsApp().run {
            openArea()
            menu(R.id.action_edit)
            open<EditAreaFragment>()
            val detail = page<EditAreaDetailFragment>()
            detail.view<EditText>(R.id.text_edit_name).setText("Veg patch")
            detail.view<EditText>(R.id.text_edit_description).setText("Heavy soil")
            // Clicks the first chip in the aspect group, which the assertion below expects to be
            // "North".
            find<Chip>(detail.view(R.id.chip_group_aspect)).performClick()
            // The stored row, written again, comes back no newer than the edits, which stay unsaved.
            read { repository.localDatabase.areaDao().updateDocument(area()!!) }
            Thread.sleep(300)
            idle()
            menu(R.id.action_done)
            open<AreaFragment>()
            waitUntil("the area stored") { read { area() }!!.name == "Veg patch" }
            val area = read { area() }!!
            assertEquals("Heavy soil", area.description)
            assertEquals(listOf("North"), area.aspect)
            // Saving the area also renames its plant's parent, which may happen after the area is
            // stored.
            waitUntil("the plant renamed") { read { plant() }!!.parentName == "Veg patch" }
        }
    }

    @Test
    fun aPlantAddedToAnAreaIsAssignedToIt() {
        ItemsApp().run {
            openArea()
            menu(R.id.action_edit)
            open<EditAreaFragment>()
            tab("Plants")
            // The add button opens the plant editor from the area's edit screen; Done returns to
            // that screen, whose list must then hold both plants in that order.
            page<EditAreaPlantsFragment>().view<View>(R.id.add_fab).performClick()
            val edit = open<EditPlantFragment>()
            // The name field is in the plant editor's first child fragment.
            edit.childFragmentManager.fragments.first().view<EditText>(R.id.text_edit_name).setText("Tulip")
            menu(R.id.action_done)
            open<EditAreaFragment>()
            val plants = page<EditAreaPlantsFragment>().view<RecyclerView>(R.id.items_recycler_view)
            waitUntil("both plants listed") { texts(plants, R.id.textView_title) == listOf("Rose", "Tulip") }
        }
    }

    @Test
    fun aSuggestedQuestionIsAnsweredAndTheAnswerCanBeCopied() {
        ItemsApp().run {
            openArea()
            tab("Assistant")
            val assistant = page<AssistantFragment>()
            idle()
            // Taps the first suggested question instead of typing one.
            assistant.view<RecyclerView>(R.id.recycler_view_questions).getChildAt(0).findViewById<View>(R.id.button_question)!!.performClick()
            val messages = assistant.view<RecyclerView>(R.id.recycler_view_messages)
            // The question and a reply are both listed, and the reply's view type is 1.
            waitUntil("the reply") { messages.adapter!!.itemCount == 2 && messages.adapter!!.getItemViewType(1) == 1 }
            messages.scrollToPosition(1)
            idle()
            val reply = messages.findViewHolderForAdapterPosition(1)!!.itemView
            // A long click on the reply copies its text, which must match the shown message word
            // for word.
            assertTrue(reply.performLongClick())
            val clip = activity.getSystemService(ClipboardManager::class.java)!!.primaryClip!!.getItemAt(0)
            assertEquals(reply.findViewById<TextView>(R.id.text_view_message)!!.text.toString(), clip.text.toString())
            assertTrue(clip.text.startsWith("Sorry, the garden assistant"))
        }
    }

    @Test
    fun anEmptyQuestionIsNotSentButATypedOneIs() {
        ItemsApp().run {
            openArea()
            tab("Assistant")
            val assistant = page<AssistantFragment>()
            val input = assistant.view<EditText>(R.id.text_view_input)
            // A blank question is not sent, so only the typed question and its reply make up the
            // two messages.
            input.setText("  ")
            assistant.view<View>(R.id.button_send).performClick()
            input.setText("When should I water?")
            assistant.view<View>(R.id.button_send).performClick()
            val messages = assistant.view<RecyclerView>(R.id.recycler_view_messages).adapter as MessageListAdapter
            waitUntil("the reply") { messages.itemCount == 2 }
            assertEquals(listOf("user", "assistant"), messages.messages.map { (it as Map<*, *>)["role"] })
            assertEquals("When should I water?", (messages.messages[0] as Map<*, *>)["content"])
            // Sending a question clears the input.
            assertEquals("", input.text.toString())
        }
    }

    @Test
    fun withoutADescriptionTheAssistantSaysItCannotAnswer() {
        ItemsApp().run {
            read {
                // The description is removed and stored first, so the area opens with no
                // description.
                repository.updateItem(area()!!.apply { description = null }, null, Area::class.java, true)
                stored { area()?.takeIf { it.description == null } }
            }
            openArea()
            tab("Assistant")
            val assistant = page<AssistantFragment>()
            assistant.view<EditText>(R.id.text_view_input).setText("When should I water?")
            assistant.view<View>(R.id.button_send).performClick()
            val messages = assistant.view<RecyclerView>(R.id.recycler_view_messages).adapter as MessageListAdapter
            // Each poll moves the main looper's clock on by 100 ms, because the apology only
            // appears after a pause.
            waitUntil("the apology, shown after a pause") { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); messages.itemCount == 1 }
            // With no description, the only message is an assistant_error, and the question is not
            // listed.
            assertEquals(mapOf("role" to "assistant_error", "content" to "Sorry, I was unable to complete your request"), messages.messages[0])
        }
    }

    @Test
    fun anAreaDeletedFromItsEditScreenIsGoneWithItsShape() {
        ItemsApp().run {
            openArea()
            menu(R.id.action_edit)
            open<EditAreaFragment>()
            // Deleting from the edit screen returns to the area screen.
            menu(R.id.action_delete)
            open<AreaFragment>()
            waitUntil("the area gone") { read { area() } == null }
            // The area row is gone, while its shape stays as a row with status deleted.
            assertEquals(Status.deleted, read { repository.localDatabase.shapeDao().getShapeByUid(areaUid) }!!.status)
        }
    }
}
