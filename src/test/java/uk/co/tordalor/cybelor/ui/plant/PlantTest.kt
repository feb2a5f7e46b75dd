/*
 * Robolectric tests of the plant, tag and area screens, built on the ItemsApp fixture, whose
 * garden, area and plant uids the tests use. Each test runs inside ItemsApp().run, steering
 * screens through the coordinator, tabs, menu items and clicks. It then waits on list contents or
 * on values read back through the repository. Two local extensions open the plant screen and its
 * tags tab, and pinch drives the tag picture's zoom by hand. The flows covered are renaming a
 * plant from its area, adding a tag page from a camera photo whose text is read, deleting a page
 * and then its tag, and deleting a plant from the area's edit screen.
 */
package uk.co.tordalor.cybelor.ui.plant

import android.Manifest
import android.content.pm.PackageManager
import android.view.ScaleGestureDetector
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.flow.first
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import uk.co.tordalor.cybelor.AppHarness
import uk.co.tordalor.cybelor.AppHarness.idle
import uk.co.tordalor.cybelor.AppHarness.waitUntil
import uk.co.tordalor.cybelor.R
import uk.co.tordalor.cybelor.model.Status
import uk.co.tordalor.cybelor.model.Tag
import uk.co.tordalor.cybelor.model.TagPage
import uk.co.tordalor.cybelor.ui.area.AreaFragment
import uk.co.tordalor.cybelor.ui.area.EditAreaFragment
import uk.co.tordalor.cybelor.ui.area.ItemsApp
import uk.co.tordalor.cybelor.ui.area.plants.AreaPlantsFragment
import uk.co.tordalor.cybelor.ui.area.plants.EditAreaPlantsFragment
import uk.co.tordalor.cybelor.ui.camera.CameraFragment
import uk.co.tordalor.cybelor.ui.plant.detail.EditPlantDetailFragment
import uk.co.tordalor.cybelor.ui.plant.detail.PlantDetailFragment
import uk.co.tordalor.cybelor.ui.plant.tags.TagsFragment
import uk.co.tordalor.cybelor.ui.tag.EditTagPageFragment
import uk.co.tordalor.cybelor.ui.tag.TagFragment
import uk.co.tordalor.cybelor.ui.tag.ZoomImageView

@RunWith(RobolectricTestRunner::class)
class PlantTest {
    /**
     * Runs both before and after every test, so each test starts and ends with a fresh harness.
     */
    @Before
    @After
    fun reset() = AppHarness.reset()

    private fun ItemsApp.openPlant(): PlantFragment {
        // open() takes its screen type, PlantFragment, from this function's return type.
        coordinator.openPlant(plantUid, gardenUid)
        return open()
    }

    private fun ItemsApp.tags(): RecyclerView {
        // Selects tab 1 on every call, so callers can use it again after returning to the plant
        // screen.
        tab(position = 1)
        return page<TagsFragment>().view(R.id.items_recycler_view)
    }

    @Test
    fun aPlantRenamedFromItsAreaShowsTheNewNameInTheAreaList() {
        ItemsApp().run {
            coordinator.openArea(areaUid, gardenUid)
            open<AreaFragment>()
            tab("Plants")
            val plants = page<AreaPlantsFragment>().view<RecyclerView>(R.id.items_recycler_view)
            // The fixture's one plant is expected to be named Rose, and its area is shown as Bed.
            waitUntil("the plant listed") { texts(plants, R.id.textView_title) == listOf("Rose") }
            plants.getChildAt(0).performClick()
            open<PlantFragment>()
            val title = page<PlantDetailFragment>().view<TextView>(R.id.text_view_header_title)
            waitUntil("the plant shown") { title.text == "Rose" }
            assertEquals("Bed", page<PlantDetailFragment>().view<TextView>(R.id.text_view_header_subtitle).text)
            menu(R.id.action_edit)
            open<EditPlantFragment>()
            page<EditPlantDetailFragment>().view<EditText>(R.id.text_edit_name).setText("Climbing rose")
            menu(R.id.action_done)
            open<PlantFragment>()
            // up() returns to the area screen, whose list must then show the new name.
            up()
            open<AreaFragment>()
            val list = page<AreaPlantsFragment>().view<RecyclerView>(R.id.items_recycler_view)
            waitUntil("the new name listed") { texts(list, R.id.textView_title) == listOf("Climbing rose") }
        }
    }

    /** One step of a pinch on the picture, handed on as Robolectric's scale detector does. */
    private fun pinch(picture: ZoomImageView, factor: Float, x: Float, y: Float) {
        // Reads the view's private scaleDetector field by reflection; this throws if that field is
        // renamed.
        val detector = ZoomImageView::class.java.getDeclaredField("scaleDetector").apply { isAccessible = true }.get(picture) as ScaleGestureDetector
        // Sets the step's scale factor and focus on the shadow, then calls the listener's onScale
        // directly, with no begin or end call.
        shadowOf(detector).run { setScaleFactor(factor); setFocusXY(x, y); listener.onScale(detector) }
    }

    @Test
    fun aTagIsAddedWithAPagePhotographedAndRead() {
        ItemsApp().run {
            // Camera feature and permission are set first, so the chooser's camera button leads to
            // the camera.
            shadowOf(activity.packageManager).setSystemFeature(PackageManager.FEATURE_CAMERA_ANY, true)
            shadowOf(activity.application).grantPermissions(Manifest.permission.CAMERA)
            openPlant()
            // tags() is called only to switch to the tags tab; its list is not used.
            val add = tags().let { page<TagsFragment>().view<View>(R.id.add_fab) }
            waitUntil("the add button") { add.isShown }
            add.performClick()
            open<TagFragment>().view<View>(R.id.add_fab).performClick()
            val edit = open<EditTagPageFragment>()
            edit.view<View>(R.id.select_image_button).performClick()
            idle()
            // The image source chooser is shown under this tag.
            val chooser = activity.supportFragmentManager.findFragmentByTag("fragment_image")!!
            chooser.requireView().findViewById<View>(R.id.camera_button)!!.performClick()
            val camera = open<CameraFragment>()
            waitUntil("the camera") { camera.view<View>(R.id.camera_shutter_button).isShown }
            camera.view<View>(R.id.camera_shutter_button).performClick()
            waitUntil("the photo") { CameraFragment.savedUri != null }
            camera.view<View>(R.id.use_photo_button).performClick()
            open<EditTagPageFragment>()
            // Waits for the page to get an image uid before the scan button is pressed.
            waitUntil("the page's photo") { edit.viewModel.tagPage?.imageUid != null }
            edit.view<View>(R.id.scan_image_button).performClick()
            // Reading the page's text is awaited through tagText becoming non-null.
            waitUntil("the page's text read") { edit.viewModel.tagPage?.tagText != null }
            menu(R.id.action_done)
            val tag = open<TagFragment>()
            waitUntil("the page shown") { tag.viewModel.tag.value?.tagPages?.size == 1 }
            val pager = tag.view<View>(R.id.pager)
            // The elvis operator binds tighter than >, so a missing view or drawable counts as
            // width 0 and the poll goes on.
            waitUntil("the page's picture") { pager.findViewById<ZoomImageView>(R.id.imageView_tag)?.drawable?.intrinsicWidth ?: 0 > 0 }
            val picture = pager.findViewById<ZoomImageView>(R.id.imageView_tag)!!
            // The nine matrix values right after fitting are kept as the baseline.
            val fitted = FloatArray(9).also { picture.imageMatrix.getValues(it) }
            pinch(picture, 2f, 100f, 100f)
            // Scaling by 2 and then by 0.4 comes to 0.8 of the fitted scale; the assertion expects
            // the fitted matrix back, so zooming out stops at the fit whatever the focus points
            // are.
            pinch(picture, 0.4f, 200f, 150f)
            assertArrayEquals("pinched back to the fitted picture", fitted, FloatArray(9).also { picture.imageMatrix.getValues(it) }, 0.01f)
            up()
            open<PlantFragment>()
            waitUntil("the tag listed") { tags().adapter!!.itemCount == 1 }
            // Reads the plant's stored tags; single throws unless there is exactly one.
            val stored = read { repository.observeTagsByParent(plantUid, gardenUid).first()!!.single() }
            assertEquals(Status.normal, stored.status)
            assertEquals("", stored.tagPages.single().tagText)
            // The tag's own image uid must equal the image of its only page.
            assertEquals(stored.tagPages.single().imageUid!!, stored.imageUid)
        }
    }

    @Test
    fun aPageAndThenItsTagAreDeleted() {
        ItemsApp().run {
            // The tag and its two pages are set up through the repository before any screen opens.
            val tagUid = read {
                val uid = repository.createNewTag(plantUid, gardenUid)
                val tag = stored { repository.observeTag(uid).first() }
                // TagPage's argument serves as the page's uid, as the later check against Pruning
                // shows; each page also gets an image uid built from its name and text equal to
                // its name.
                tag.tagPages = listOf("Rosa", "Pruning").map { TagPage(it).apply { imageUid = "image-$it"; tagText = it } }.toMutableList()
                repository.updateTag(uid, tag, emptyList(), true)
                // The update is read back until the tag has normal status, and the tag's uid is
                // then returned.
                stored { repository.observeTag(uid).first()?.takeIf { it.status == Status.normal } }
                uid
            }
            openPlant()
            waitUntil("the tag listed") { tags().adapter!!.itemCount == 1 }
            tags().getChildAt(0).performClick()
            open<TagFragment>()
            menu(R.id.action_edit)
            open<EditTagPageFragment>()
            // Deleting from the page editor removes the page being edited, here the first one,
            // Rosa.
            menu(R.id.action_delete)
            open<TagFragment>()
            waitUntil("one page left") { read { repository.observeTag(tagUid).first() }!!.tagPages.map { it.uid } == listOf("Pruning") }
            // The delete on the tag screen removes the whole tag, after which observeTag gives
            // null.
            menu(R.id.action_delete)
            open<PlantFragment>()
            waitUntil("the tag gone") { tags().adapter!!.itemCount == 0 }
            assertEquals(null, read { repository.observeTag(tagUid).first() })
        }
    }

    @Test
    fun aPlantDeletedFromItsEditScreenIsGoneFromItsArea() {
        ItemsApp().run {
            coordinator.openArea(areaUid, gardenUid)
            open<AreaFragment>()
            menu(R.id.action_edit)
            open<EditAreaFragment>()
            tab("Plants")
            val plants = page<EditAreaPlantsFragment>().view<RecyclerView>(R.id.items_recycler_view)
            waitUntil("the plant listed") { texts(plants, R.id.textView_title) == listOf("Rose") }
            // Clicking a plant in the area's edit list opens the plant's edit screen directly.
            plants.getChildAt(0).performClick()
            open<EditPlantFragment>()
            menu(R.id.action_delete)
            open<EditAreaFragment>()
            // Both the stored plant and its row in the list must be gone.
            waitUntil("the plant gone") { read { plant() } == null && page<EditAreaPlantsFragment>().view<RecyclerView>(R.id.items_recycler_view).adapter!!.itemCount == 0 }
        }
    }
}
