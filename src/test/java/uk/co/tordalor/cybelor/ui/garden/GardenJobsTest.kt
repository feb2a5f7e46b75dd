/*
 * Drives MainActivity under Robolectric through the garden jobs a person does: making gardens
 * through the create-garden guide, being sent to sign-in as a guest, editing a garden, deleting
 * it, discarding a draft, and the guide's checks on its pages. Helpers click a view or menu item
 * and then call idle, so the posted work runs before the next step. The pick helper answers the
 * activity the app started for a result. Each test signs in, launches, acts through the screens
 * and then reads the repository, so both what is shown and what is stored are checked.
 */
package uk.co.tordalor.cybelor.ui.garden

import android.Manifest
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.maps.model.LatLng
import com.google.android.libraries.places.widget.Autocomplete
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.GoogleAuthProvider
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import uk.co.tordalor.cybelor.AppHarness
import uk.co.tordalor.cybelor.AppHarness.container
import uk.co.tordalor.cybelor.AppHarness.idle
import uk.co.tordalor.cybelor.AppHarness.launch
import uk.co.tordalor.cybelor.AppHarness.top
import uk.co.tordalor.cybelor.AppHarness.waitUntil
import uk.co.tordalor.cybelor.MainActivity
import uk.co.tordalor.cybelor.R
import uk.co.tordalor.cybelor.model.Garden
import uk.co.tordalor.cybelor.model.ShapeType
import uk.co.tordalor.cybelor.model.Status
import uk.co.tordalor.cybelor.type.PointD
import uk.co.tordalor.cybelor.ui.auth.AuthFragment
import uk.co.tordalor.cybelor.ui.garden.createGarden.CreateGardenFragment
import uk.co.tordalor.cybelor.ui.garden.createGarden.CreateGardenPage
import uk.co.tordalor.cybelor.ui.garden.createGarden.CreateGardenPageMapFragment
import uk.co.tordalor.cybelor.ui.garden.map.RealMapToolbar
import uk.co.tordalor.cybelor.ui.garden.map.drag
import uk.co.tordalor.cybelor.ui.garden.map.frame
import uk.co.tordalor.cybelor.ui.main.MainFragment
import uk.co.tordalor.cybelor.utils.link.DeepLinkHelper
import uk.co.tordalor.cybelor.utils.system.RealPreferences
import java.io.File
import java.util.Date
import java.util.UUID

@RunWith(RobolectricTestRunner::class)
class GardenJobsTest {
    @Before
    @After
    fun reset() = AppHarness.reset()

    /**
     * A random id token makes a new Google credential on each call; the returned task is not
     * awaited here.
     */
    private fun signInUser() =
        FirebaseAuth.getInstance().signInWithCredential(GoogleAuthProvider.getCredential(UUID.randomUUID().toString(), null))

    private fun click(activity: MainActivity, id: Int) {
        // The !! fails the test at once if the id is not in the current view tree.
        activity.findViewById<Button>(id)!!.performClick()
        idle()
    }

    /** Answers the screen the app started for a result (the address or picture picker). */
    private fun pick(activity: MainActivity, result: Intent) {
        // Takes the intent of the next activity started for a result and feeds back RESULT_OK with
        // the given data, as if the picker had answered; it fails if nothing was started.
        shadowOf(activity).receiveResult(shadowOf(activity).nextStartedActivityForResult.intent, Activity.RESULT_OK, result)
        idle()
    }

    private fun menu(activity: MainActivity, id: Int) {
        // Fires the item as a tap on the options menu would; the idle lets any navigation it
        // starts finish.
        shadowOf(activity).clickMenuItem(id)
        idle()
    }

    /** From the gardens list's "add garden" to the settings' button that makes one. */
    private fun addGarden(activity: MainActivity) {
        menu(activity, R.id.action_add_garden)
        click(activity, R.id.btn_add_garden)
    }

    private fun list(activity: MainActivity) = activity.findViewById<RecyclerView>(R.id.gardens_recycler_view)!!

    /** Launches with one garden the signed-in user owns, opens it from the list and then its editor. */
    private fun openEditorOfAGarden(): Pair<MainActivity, String> {
        signInUser()
        val activity = launch()
        val now = Date()
        // The garden maps the signed-in user's uid to the current time; most other fields are left
        // null or false.
        val garden = Garden(UUID.randomUUID().toString(), Status.normal, now, null, now, "Old name",
            mapOf(FirebaseAuth.getInstance().currentUser!!.uid to now.time), null, null, false, null, null, null, now, null, null, null)
        // The garden is written straight to the remote database, so the list shows it only once
        // the app observes the change, which the next line waits for.
        runBlocking { container(activity).repository.remoteDatabase.setDoc(garden) }
        waitUntil("the garden listed") { list(activity).adapter!!.itemCount == 1 }
        // Measuring the list and laying it out at 1000 by 4000 pixels makes it create its rows, so
        // child 0 exists to be clicked.
        list(activity).apply { measure(0, 0); layout(0, 0, 1000, 4000) }.getChildAt(0).performClick()
        waitUntil("the garden screen") { top(activity) is GardenFragment }
        // The editor is opened from the garden screen's menu and is expected on top at once, with
        // no wait.
        menu(activity, R.id.action_edit)
        assertTrue(top(activity) is EditGardenFragment)
        return activity to garden.uid
    }

    /**
     * Takes the first value the repository emits for the uid; the tests read null as no garden
     * stored.
     */
    private fun stored(activity: MainActivity, uid: String) =
        runBlocking { container(activity).repository.observeGarden(uid).first() }

    /**
     * Through every page of the guide: the name, a picture, the place, and the boundary that the boundary page
     * draws there, stretched on the next page. Answers the garden's uid and the boundary's points as drawn.
     */
    private fun createGarden(activity: MainActivity, name: String, place: LatLng): Pair<String, List<Pair<Double, Double>>> {
        addGarden(activity)
        waitUntil("the create-garden guide") { top(activity) is CreateGardenFragment }
        // The first Next moves past the guide's opening page to the name page.
        click(activity, R.id.create_garden_next)
        activity.findViewById<EditText>(R.id.text_edit_name)!!.setText(name)
        idle()
        click(activity, R.id.create_garden_next)
        // The picture dialog is found by its tag and its gallery button is chosen, which starts
        // the picker that pick answers below.
        click(activity, R.id.add_image_button)
        (activity.supportFragmentManager.findFragmentByTag("fragment_image") as DialogFragment).requireDialog()
            .findViewById<Button>(R.id.gallery_button)!!.performClick()
        idle()
        // An 8 by 8 PNG is written to the cache directory, and its file URI is returned as the
        // picked picture.
        val picture = File(activity.cacheDir, "garden.png").apply {
            outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) } }
        pick(activity, Intent().setData(Uri.fromFile(picture)))
        // The wait ends when the image button's label turns to the replace text, showing the
        // picture was taken.
        waitUntil("the image shown") { activity.findViewById<Button>(R.id.add_image_button)!!.text == activity.getString(R.string.action_replace) }
        click(activity, R.id.create_garden_next)
        click(activity, R.id.btn_use_address)
        // The place result carries only the lat/lng extra that the autocomplete result is read
        // from.
        pick(activity, Intent().putExtra(Autocomplete.EXTRA_PLACE_LAT_LNG, place))
        click(activity, R.id.create_garden_next)
        val guide = top(activity) as CreateGardenFragment
        // The map page is the single CreateGardenPageMapFragment among the guide's children;
        // single fails if there are none or several.
        val map = guide.childFragmentManager.fragments.filterIsInstance<CreateGardenPageMapFragment>().single()
        val vm = map.viewModel
        waitUntil("the boundary") { vm.shape.value != null }
        val toolbar = map.mapToolbar as RealMapToolbar
        assertEquals(View.VISIBLE, toolbar.visibility)
        click(activity, R.id.create_garden_next)
        // Edit, edit shape and resize are clicked in that order, each followed by idle, to reach
        // the stretch handles.
        toolbar.binding.run { listOf(fabEdit, fabEditShape, fabEditShapeResize) }.forEach { it.performClick(); idle() }
        val boundary = vm.shape.value!!
        // Drawing a frame computes the mark points that the handle is read from.
        map.frame()
        val marks = vm.sketcher.markPoints!!
        val handle = marks[0].midpoint(marks[1])
        // The handle midway along marks 0 to 1 is dragged away from mark 2 by the vector from mark
        // 2 to the handle; a handle at (5, 0) with mark 2 at (10, 10) goes to (0, -10).
        map.drag(handle, PointD(handle.x * 2 - marks[2].x, handle.y * 2 - marks[2].y))
        // The points are copied into pairs right after the drag, so later changes to the shape
        // cannot alter what is compared.
        val drawn = boundary.points.map { it.x to it.y }
        click(activity, R.id.create_garden_next)
        waitUntil("the editor under the guide") { top(activity) is EditGardenFragment }
        // Done on the editor opens the garden, and back returns to the list, so the next call
        // starts from there.
        menu(activity, R.id.action_done)
        waitUntil("the garden") { top(activity) is GardenFragment }
        activity.onBackPressedDispatcher.onBackPressed()
        waitUntil("the list") { top(activity) is MainFragment }
        // The uid comes from the map page's view model and is the key the stored records are
        // looked up by.
        return vm.gardenUid to drawn
    }

    @Test
    fun aUserCreatesTwoGardensWithTheirBoundariesAndFindsThemInTheList() {
        signInUser()
        val activity = launch()
        // Storage read permission is granted before the gallery pick.
        shadowOf(activity.application).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
        val gardens = listOf(createGarden(activity, "Kitchen plot", LatLng(51.5, -0.12)), createGarden(activity, "Courtyard Herbs", LatLng(51.4545, -2.5879)))
        waitUntil("the gardens listed") { list(activity).adapter!!.itemCount == 2 }
        list(activity).measure(0, 0); list(activity).layout(0, 0, 1000, 4000)
        // Titles are compared as a set, since the order of the two rows is not checked.
        assertEquals(setOf("Kitchen plot", "Courtyard Herbs"), (0..1).map { list(activity).getChildAt(it).findViewById<TextView>(R.id.textView_title)!!.text.toString() }.toSet())
        // Each garden must have a stored picture id and exactly one shape, because single fails
        // otherwise; that shape is a normal boundary whose points equal those drawn.
        for ((uid, drawn) in gardens) {
            assertNotNull(stored(activity, uid)!!.imageUid)
            val boundary = runBlocking { container(activity).repository.observeShapesForGarden(uid).first() }!!.single()
            assertEquals(ShapeType.boundary, boundary.type)
            assertEquals(Status.normal, boundary.status)
            assertEquals(drawn, boundary.points.map { it.x to it.y })
        }
    }

    @Test
    fun aGuestIsOfferedToLinkAnAccountInstead() {
        // Anonymous sign-in leaves the user a guest.
        FirebaseAuth.getInstance().signInAnonymously()
        val activity = launch()
        addGarden(activity)
        // For a guest, the add steps end on an alert dialog titled with the sign-in-to-create
        // text.
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals(activity.getString(R.string.title_login_to_create_garden), shadowOf(dialog).title)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        assertTrue(top(activity) is AuthFragment)
        // Accepting leaves the add-garden deep link as the first value of the preferences'
        // deep-link flow.
        assertEquals(DeepLinkHelper.addGardenLink, runBlocking {
            (container(activity).rootFlowCoordinator.preferences as RealPreferences).deepLinkFlow.first() })
    }

    @Test
    fun editedNameAndAccessShowOnTheDetailTabAndAreStored() {
        val (activity, uid) = openEditorOfAGarden()
        activity.findViewById<EditText>(R.id.text_edit_name)!!.setText("New name")
        // Two chips of one group, the second added to the list that the first began.
        val access = activity.findViewById<ChipGroup>(R.id.chip_group_access)!!.run { (0..1).map { getChildAt(it) as Chip } }
        // Both chips are clicked in order, so the stored list should keep that order.
        access.forEach { it.performClick() }
        menu(activity, R.id.action_done)
        waitUntil("the garden screen") { top(activity) is GardenFragment }
        waitUntil("the new name shown") { activity.findViewById<TextView>(R.id.text_view_header_title)?.text == "New name" }
        val chips = activity.findViewById<ChipGroup>(R.id.chip_group_access)!!
        // The detail tab shows the same chip texts, in the same order as they were clicked.
        assertEquals(access.map { it.text }, (0 until chips.childCount).map { (chips.getChildAt(it) as Chip).text })
        // The stored name is awaited first, so the stored access list is read after the edit has
        // been saved.
        waitUntil("the edit stored") { stored(activity, uid)?.name == "New name" }
        assertEquals(access.map { it.text.toString() }, stored(activity, uid)!!.accessType)
    }

    @Test
    fun deletingAGardenRemovesItFromTheList() {
        // Destructuring keeps only the activity; the uid is not needed for this test.
        val (activity) = openEditorOfAGarden()
        menu(activity, R.id.action_delete)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Confirming the delete returns to the list, where the row then disappears.
        waitUntil("the list") { top(activity) is MainFragment }
        waitUntil("the garden gone") { list(activity).adapter!!.itemCount == 0 }
    }

    @Test
    fun discardingANewGardenLeavesNoGarden() {
        signInUser()
        val activity = launch()
        addGarden(activity)
        waitUntil("the create-garden guide") { top(activity) is CreateGardenFragment }
        // Back on the guide's first page goes to the editor under it, whose view model holds the
        // draft's uid.
        click(activity, R.id.create_garden_back)
        val uid = (top(activity) as EditGardenFragment).viewModel.gardenUid
        // Backing out of the editor raises a dialog; its neutral button discards the draft, after
        // which the stored garden reads null.
        activity.onBackPressedDispatcher.onBackPressed()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_NEUTRAL).performClick()
        waitUntil("the list") { top(activity) is MainFragment }
        waitUntil("the draft gone") { stored(activity, uid) == null }
    }

    @Test
    fun theGuideWaitsOnANameAndALocation() {
        signInUser()
        val activity = launch()
        addGarden(activity)
        waitUntil("the create-garden guide") { top(activity) is CreateGardenFragment }
        // The page value comes from the GardenViewModel scoped to the guide fragment.
        val page = ViewModelProvider(top(activity)!!)[GardenViewModel::class.java].createGardenPage
        val next = activity.findViewById<Button>(R.id.create_garden_next)!!
        // Next on the first page reaches the name page, where the empty name leaves Next disabled
        // and shows an error.
        click(activity, R.id.create_garden_next)
        val name = activity.findViewById<EditText>(R.id.text_edit_name)!!
        assertFalse(next.isEnabled)
        assertNotNull(name.error)
        // Clicking the disabled Next leaves the page on gardenName.
        click(activity, R.id.create_garden_next)
        assertEquals(CreateGardenPage.gardenName, page.value)
        name.setText("Plot")
        // "Plot" still leaves Next disabled while "Kitchen plot" enables it, so four characters
        // are not enough.
        assertFalse(next.isEnabled)
        name.setText("Kitchen plot")
        assertTrue(next.isEnabled)
        // Two clicks pass the name and picture pages; on the location page, with no place chosen,
        // Next is disabled.
        repeat(2) { click(activity, R.id.create_garden_next) }
        assertEquals(CreateGardenPage.location, page.value)
        assertFalse(next.isEnabled)
    }
}
