/*
 * Tests the map editor end to end under Robolectric. Each test first calls editMap, which signs
 * in, stores a named garden with a position, opens its map tab and enters edit mode. The test then
 * works the toolbar buttons and the touch gestures from MapGestures, checking both the shapes in
 * the view model and what the repository stores. The lateinit fields are set by editMap, and the
 * getters read through the map fragment each time, so all of them depend on editMap having run.
 * Gestures are given in map coordinates and turned into screen touches.
 */
package uk.co.tordalor.cybelor.ui.garden.map

import android.content.DialogInterface
import android.graphics.PointF
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.google.android.material.tabs.TabLayout
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.GoogleAuthProvider
import com.google.firebase.firestore.GeoPoint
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
import org.robolectric.shadows.ShadowDialog
import uk.co.tordalor.cybelor.AppHarness
import uk.co.tordalor.cybelor.AppHarness.container
import uk.co.tordalor.cybelor.AppHarness.idle
import uk.co.tordalor.cybelor.AppHarness.launch
import uk.co.tordalor.cybelor.AppHarness.top
import uk.co.tordalor.cybelor.AppHarness.waitUntil
import uk.co.tordalor.cybelor.MainActivity
import uk.co.tordalor.cybelor.R
import uk.co.tordalor.cybelor.data.Repository
import uk.co.tordalor.cybelor.model.Garden
import uk.co.tordalor.cybelor.model.Shape
import uk.co.tordalor.cybelor.model.ShapeType
import uk.co.tordalor.cybelor.model.Status
import uk.co.tordalor.cybelor.type.PointD
import uk.co.tordalor.cybelor.ui.area.AreaFragment
import uk.co.tordalor.cybelor.ui.garden.GardenFragment
import uk.co.tordalor.cybelor.ui.plant.PlantFragment
import uk.co.tordalor.cybelor.utils.math.WebMercator

/** The map jobs from the app's start: a full user's garden with a position, its map tab, the toolbar and touches. */
@RunWith(RobolectricTestRunner::class)
class MapJobsTest {
    @Before
    @After
    fun reset() = AppHarness.reset()

    /**
     * This is the garden's position; the first test checks that the boundary is centred on its Web
     * Mercator point.
     */
    private val home = GeoPoint(51.5, -0.12)
    private lateinit var activity: MainActivity
    private lateinit var repository: Repository
    private lateinit var gardenUid: String
    private lateinit var map: CybeLorFragment
    /**
     * These getters re-read the map fragment on each use; boundary throws while no shape is
     * loaded.
     */
    private val vm get() = map.viewModel
    private val scaler get() = vm.scaler as RealScaler
    private val toolbar get() = (map.mapToolbar as RealMapToolbar).binding
    private val boundary get() = vm.shape.value!!

    /** Signs in, makes the garden, opens its map tab and chooses Edit, which draws the garden's boundary. */
    private fun editMap() {
        // A fixed token string makes a Google credential, so the user is not anonymous.
        FirebaseAuth.getInstance().signInWithCredential(GoogleAuthProvider.getCredential("a.b.c", null))
        activity = launch()
        repository = container(activity).repository
        // createNewGarden returns the new uid; the garden is read back, given a name and the home
        // position, and written with updateItem as a new Garden built from it.
        gardenUid = runBlocking { repository.createNewGarden(FirebaseAuth.getInstance().currentUser!!.uid) }
        val garden = runBlocking { repository.observeGarden(gardenUid).first()!! }.apply { name = "Plot"; position = home }
        repository.updateItem(Garden(garden), null, Garden::class.java, true)
        // The garden is opened only once its stored status reads normal.
        waitUntil("the garden saved") { runBlocking { repository.observeGarden(gardenUid).first()?.status == Status.normal } }
        container(activity).navigator.openGarden(gardenUid, false)
        idle()
        val gardenFragment = top(activity) as GardenFragment
        // Tab 2 is selected to show the map; the single CybeLorFragment among the garden screen's
        // children is that map.
        gardenFragment.requireView().findViewById<TabLayout>(R.id.tab_layout_garden)!!.getTabAt(2)!!.select()
        idle()
        map = gardenFragment.childFragmentManager.fragments.filterIsInstance<CybeLorFragment>().single()
        // Edit is chosen only after the view model reports edit rights.
        waitUntil("edit rights") { vm.userCanEdit.value == true }
        menu(R.id.action_edit)
        waitUntil("the boundary") { vm.shape.value != null }
    }

    private fun menu(id: Int) = shadowOf(activity).clickMenuItem(id).also { idle() }
    /**
     * Each fab is clicked and then idled, so the next fab in the call acts on the state the
     * previous one left.
     */
    private fun click(vararg fabs: View) = fabs.forEach { it.performClick(); idle() }
    private fun stored() = runBlocking { repository.observeShapesForGarden(gardenUid).first()!! }
    /**
     * This is the mean of the vertices, not an area centroid: corners (0,0), (10,0), (10,10),
     * (0,10) give (5,5).
     */
    private fun centre(shape: Shape) = PointD(shape.points.sumOf { it.x } / shape.points.size, shape.points.sumOf { it.y } / shape.points.size)
    private fun PointD.plus(dx: Double, dy: Double) = PointD(x + dx, y + dy)
    /**
     * An f of 0 gives a and 1 gives b; values above 1 go past b, so f = 3 lands three times as far
     * from a as b is.
     */
    private fun between(a: PointD, b: PointD, f: Double) = PointD(a.x + (b.x - a.x) * f, a.y + (b.y - a.y) * f)
    private fun assertNear(expected: PointD, actual: PointD, within: Double = 0.01) =
        assertTrue("$expected ~ $actual", expected.distanceTo(actual) <= within)

    /**
     * Add and then add area arm the tool, the tap places the area, and the wait ends once the
     * selection is an area, which is returned.
     */
    private fun addArea(at: PointD): Shape {
        click(toolbar.fabAdd, toolbar.fabAddArea)
        map.tap(at)
        waitUntil("the new area") { vm.selector.selection.shape?.type == ShapeType.area }
        return vm.selector.selection.shape!!
    }

    @Test
    fun editingShowsTheBoundaryFittedToTheViewPansAndTurnsNorth() {
        editMap()
        // The boundary's vertex mean lies within 0.01 of home in Web Mercator, and the view
        // centre's latitude matches home's.
        assertNear(WebMercator.toMercator(home)!!, centre(boundary))
        assertEquals(home.latitude, scaler.viewParams.centre.latitude, 1e-5)
        // Every boundary corner maps to a screen point inside the view bounds, with one pixel of
        // slack.
        val corners = boundary.points.map { map.screen(it) }
        val bounds = scaler.viewBounds
        assertTrue(corners.all { it[0] in bounds.left - 1..bounds.right + 1 && it[1] in bounds.top - 1..bounds.bottom + 1 })
        // Fitted, then zoomed out to just under the default zoom of 21 that a small garden would pass.
        assertEquals(20.9f, scaler.viewParams.zoom, 0.05f)
        // A slow drag pans, too slow to fling: the map point under the finger follows it.
        val under = scaler.toScreenPoint(100f, 200f)
        // The drag takes ten steps of 200 ms each; the map point under (100, 200) before it must
        // lie under (160, 230) after it, within half a unit.
        map.drag(floatArrayOf(100f, 200f), floatArrayOf(160f, 230f), stepMillis = 200)
        val after = scaler.toScreenPoint(160f, 230f)
        assertEquals(under.x, after.x, 0.5f)
        assertEquals(under.y, after.y, 0.5f)
        // North orientation sets the rotation to 0, and points 0 and 1 then share a screen y, so
        // that edge lies level.
        menu(R.id.action_orientation_north)
        assertEquals(0f, scaler.rotation, 0.01f)
        assertEquals(map.screen(boundary.points[0])[1], map.screen(boundary.points[1])[1], 0.5f)
    }

    @Test
    fun anAreaAddedIntoTheStretchedBoundaryHasItsPointMovedIsRotatedMovedAndOpened() {
        editMap()
        // Two edges of the boundary pulled out by 20 m each through the stretch handles.
        click(toolbar.fabEdit, toolbar.fabEditShape, toolbar.fabEditShapeResize)
        // The start point is the centre before either pull, and both targets are measured from it.
        val start = centre(boundary)
        for (edge in listOf(0, 1)) {
            // A frame is drawn before the marks are read, and they are read fresh for each edge
            // because the first pull moves them.
            map.frame()
            val marks = vm.sketcher.markPoints!!
            val handle = marks[edge].midpoint(marks[edge + 1])
            // Each handle goes to three times its distance from the start point: a handle 10 m out
            // moves to 30 m, 20 m further, so two pulls on a 20 m square give 40 by 40.
            map.drag(handle, between(start, handle, 3.0))
        }
        // The product of two adjacent side lengths, the stretched rectangle's area, must be 1600
        // within 1.
        assertEquals(1600.0, boundary.points.let { p -> p[0].distanceTo(p[1]) * p[1].distanceTo(p[2]) }, 1.0)
        click(toolbar.fabEditShapeResize, toolbar.fabEdit)
        val area = addArea(centre(boundary))
        // Every point of the new area must pass RealSelector.containsPoint against the boundary.
        assertTrue(area.points.all { RealSelector.containsPoint(boundary, PointF(it.x.toFloat(), it.y.toFloat())) })
        // A corner dragged a quarter of the way to the middle.
        click(toolbar.fabEdit, toolbar.fabEditShape, toolbar.fabEditShapePoint)
        val middle = centre(area)
        // A new PointD records the corner's start before the drag moves the area's first point.
        val corner = PointD(area.points[0].x, area.points[0].y)
        map.drag(corner, between(corner, middle, 0.25))
        assertNear(between(corner, middle, 0.25), area.points[0], 0.2)
        // A quarter turn about the middle of its marking rectangle, then a move of 3 m east.
        click(toolbar.fabEditShapeRotate)
        map.frame()
        // The mark centre, read after a frame, is the pivot; each expected point is its start
        // turned a quarter turn about it.
        val pivot = vm.sketcher.markCentre!!
        val turned = area.points.map { it.rotatedAround(pivot, Math.PI / 2) }
        // Dragging from 5 m east of the pivot to 5 m along y sweeps 90 degrees about it, matching
        // the π/2 used for the expected points.
        map.drag(pivot.plus(5.0, 0.0), pivot.plus(0.0, 5.0))
        turned.forEachIndexed { i, p -> assertNear(p, area.points[i], 0.3) }
        click(toolbar.fabEditShapeMove)
        val moved = area.points.map { it.plus(3.0, 0.0) }
        // Dragging from the area's vertex mean by 3 m in x must move every point by that same
        // offset, within 0.2.
        map.drag(centre(area), centre(area).plus(3.0, 0.0))
        moved.forEachIndexed { i, p -> assertNear(p, area.points[i], 0.2) }
        // Editing the content saves the draft and opens the area.
        click(toolbar.fabEditContent)
        waitUntil("the area screen") { top(activity) is AreaFragment }
        // The area screen's argument carries the area's uid; the stored copy is normal, has the
        // same points within 1e-6, and is the garden's one area.
        assertEquals(area.uid, top(activity)!!.requireArguments().getString(AreaFragment.ARG_AREA_UID))
        val saved = stored().single { it.uid == area.uid }
        assertEquals(Status.normal, saved.status)
        area.points.forEachIndexed { i, p -> assertNear(p, saved.points[i], 1e-6) }
        assertEquals(area.uid, runBlocking { repository.observeAreasForGarden(gardenUid).first() }!!.single().uid)
    }

    @Test
    fun aPlantAddedIntoAnAreaIsGivenAWidthSavedByDoneAndOpenedByATap() {
        editMap()
        val area = addArea(centre(boundary))
        click(toolbar.fabAddPlant)
        // The plant is placed by tapping the area's vertex mean.
        map.tap(centre(area))
        waitUntil("the new plant") { vm.selector.selection.shape?.type == ShapeType.plant }
        val plant = vm.selector.selection.shape!!
        click(toolbar.fabEdit, toolbar.fabEditShape, toolbar.fabEditShapeResize)
        // Resize on a plant shows the size editor rather than stretch handles.
        assertEquals(View.VISIBLE, map.editSizeView.binding.rootView.visibility)
        // Setting progress to 25 gives a plant size of 250, shown as "2.50 m".
        map.editSizeView.binding.seekBar.progress = 25
        assertEquals(250, plant.getPlantSize())
        assertEquals("2.50 m", map.editSizeView.binding.valueText.text.toString())
        // Done saves the plant; the test waits until it is stored as normal and then checks that
        // the stored size is still 250.
        menu(R.id.action_done)
        waitUntil("the plant saved") { stored().any { it.uid == plant.uid && it.status == Status.normal } }
        assertEquals(250, stored().single { it.uid == plant.uid }.getPlantSize())
        // Tapping the plant shows its shape view, whose primary button opens the plant screen for
        // its uid.
        map.tap(centre(plant))
        (map.shapeView as RealShapeView).binding.primaryButton.performClick()
        idle()
        assertEquals(plant.uid, (top(activity) as PlantFragment).requireArguments().getString(PlantFragment.plantUidKey))
    }

    @Test
    fun pointsAddedAndDeletedAreSavedAndADeletedAreaIsGone() {
        editMap()
        val area = addArea(centre(boundary))
        click(toolbar.fabEdit, toolbar.fabEditShape, toolbar.fabEditShapePoint, toolbar.fabEditShapePointAdd)
        // A tap midway along edge 0 to 1 adds a point, so the area has 5 points with the new one
        // at index 1, between them.
        val added = area.points[0].midpoint(area.points[1])
        map.tap(added)
        assertEquals(5, area.points.size)
        assertNear(added, area.points[1])
        // With the delete tool, a tap on point 3 removes it, leaving 4.
        click(toolbar.fabEditShapePointDelete)
        map.tap(area.points[3])
        assertEquals(4, area.points.size)
        menu(R.id.action_done)
        waitUntil("the points saved") { stored().any { it.uid == area.uid && it.status == Status.normal } }
        // The stored points must match the area's points in order, each within 0.01.
        stored().single { it.uid == area.uid }.points.forEachIndexed { i, p -> assertNear(area.points[i], p) }
        // Editing again, the area is selected by a tap, deleted and confirmed; after done, only
        // the boundary remains stored.
        menu(R.id.action_edit)
        map.tap(centre(area))
        click(toolbar.fabDelete)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        menu(R.id.action_done)
        waitUntil("the area gone") { stored().none { it.uid == area.uid } }
        assertEquals(listOf(ShapeType.boundary), stored().map { it.type })
    }
}
