/*
 * Robolectric tests that drive the image flows end to end through the real screens: picking from
 * the gallery or the camera, cropping and rotating in the editor, deleting, replacing and choosing
 * the main image. Each test builds a GardenWithPlant home and walks the fragments by clicking
 * views and menu items. It waits on the screens' adapters before reading the stored entity and the
 * saved file. Gallery pictures are served from Robolectric's shadow content resolver, so no real
 * media store is read. The helpers build on each other: editPlantImages opens the images tab, pick
 * and pickFromSourceDialog add a picture, shown and shownBesides wait for the tab's list, and
 * storedSize reads the saved file's bounds.
 */
package uk.co.tordalor.cybelor.ui.image

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.os.Environment
import android.view.MotionEvent
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import java.io.ByteArrayOutputStream
import java.io.File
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
import org.robolectric.annotation.GraphicsMode
import uk.co.tordalor.cybelor.AppHarness
import uk.co.tordalor.cybelor.AppHarness.idle
import uk.co.tordalor.cybelor.AppHarness.top
import uk.co.tordalor.cybelor.R
import uk.co.tordalor.cybelor.model.Image
import uk.co.tordalor.cybelor.ui.camera.CameraFragment
import uk.co.tordalor.cybelor.ui.camera.ImageFragment
import uk.co.tordalor.cybelor.ui.event.EditEventFragment
import uk.co.tordalor.cybelor.ui.event.GardenWithPlant
import uk.co.tordalor.cybelor.ui.event.GardenWithPlant.Companion.page
import uk.co.tordalor.cybelor.ui.event.GardenWithPlant.Companion.selectTab
import uk.co.tordalor.cybelor.ui.event.GardenWithPlant.Companion.waitUntil
import uk.co.tordalor.cybelor.ui.event.edit.pages.EditImageAdapter
import uk.co.tordalor.cybelor.ui.garden.EditGardenFragment
import uk.co.tordalor.cybelor.ui.garden.GardenFragment
import uk.co.tordalor.cybelor.ui.garden.detail.ImageSliderAdapter
import uk.co.tordalor.cybelor.ui.garden.image.ImageOptionsSheet
import uk.co.tordalor.cybelor.ui.image.edit.EditImageFragment
import uk.co.tordalor.cybelor.ui.plant.EditPlantFragment
import uk.co.tordalor.cybelor.ui.plant.PlantFragment
import uk.co.tordalor.cybelor.utils.image.ImageHelper

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ImagesTest {
    /**
     * Runs both before and after every test, so each test starts from a fresh harness and leaves
     * one behind.
     */
    @Before
    @After
    fun reset() = AppHarness.reset()

    /** A 300x200 picture that the gallery hands over under a content URI. */
    private fun galleryImage(name: String): Uri {
        // The 3:2 landscape shape, 300 wide by 200 tall, is what the size and ratio checks later
        // rely on.
        val picture = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }
        // PNG is lossless, so the quality argument has no effect; the bytes are kept so that each
        // read can open a new stream over them.
        val bytes = ByteArrayOutputStream().also { picture.compress(Bitmap.CompressFormat.PNG, 100, it) }.toByteArray()
        val uri = Uri.parse("content://media.test/images/$name")
        // The supplier builds a new stream on each call, so the app can open the same URI more
        // than once.
        shadowOf(RuntimeEnvironment.getApplication().contentResolver).registerInputStreamSupplier(uri) { bytes.inputStream() }
        return uri
    }

    private fun click(screen: Fragment, id: Int) = click(screen.requireView(), id)

    private fun click(view: View, id: Int) {
        // The !! fails the test if the view is missing; idle then lets the click's posted work and
        // fragment transactions run.
        view.findViewById<View>(id)!!.performClick()
        idle()
    }

    /** The plant's edit screen on its images tab. */
    private fun editPlantImages(home: GardenWithPlant): EditPlantFragment {
        // The menu and tab actions below need the plant screen to be on top first.
        home.openPlant()
        shadowOf(home.activity).clickMenuItem(R.id.action_edit)
        waitUntil("the plant's edit screen") { top(home.activity) is EditPlantFragment }
        val edit = top(home.activity) as EditPlantFragment
        // Tab 1 is the images tab; the page lookup's result is discarded here, and later helpers
        // look the page up again.
        selectTab(edit, R.id.tabbed_layout_tabs, 1)
        page(edit, 1)
        return edit
    }

    /** Picks [uri] in the gallery from the images tab's add button. */
    private fun pick(home: GardenWithPlant, edit: EditPlantFragment, uri: Uri) {
        click(edit, R.id.add_image_button)
        // Takes the intent that the add button started for a result and checks it is a pick;
        // pickFromSourceDialog covers the get-content route instead.
        val picker = shadowOf(home.activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_PICK, picker.intent.action)
        // Answers the request as the gallery would, with the picture's URI as the result data.
        shadowOf(home.activity).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(uri))
        idle()
    }

    /** The images that the edit screen's images tab shows. */
    private fun showing(edit: Fragment, tab: Int): List<Image> =
        (page(edit, tab).findViewById<ViewPager2>(R.id.image_edit_pager)!!.adapter as EditImageAdapter).currentList

    /** The images tab's images, once it shows [count] of them. */
    private fun shown(edit: Fragment, count: Int, tab: Int = 1): List<Image> {
        // The list is read again after the wait, so the caller gets the list as it stands then;
        // the size only decides when to stop waiting.
        waitUntil("$count images shown") { showing(edit, tab).size == count }
        return showing(edit, tab)
    }

    /** The image the tab shows besides [original], once it is there. */
    private fun shownBesides(edit: Fragment, original: Image, tab: Int = 1): Image {
        // Waits for any image whose uid differs from the original; single then throws unless
        // exactly one such image is shown, so two new images fail here.
        waitUntil("a new image shown") { showing(edit, tab).any { it.uid != original.uid } }
        return showing(edit, tab).single { it.uid != original.uid }
    }

    /** The image slider on the plant's details tab, as the plant's screen shows it now. */
    private fun slider(plant: PlantFragment) = page(plant, 0).findViewById<ViewPager2>(R.id.image_view_pager)!!

    /**
     * Takes the first value the DAO's flow emits; the !! fails the test if no plant row is found.
     */
    private fun plant(home: GardenWithPlant) =
        runBlocking { home.repository.localDatabase.plantDao().plantsByUid(home.plantUid).first()!! }

    private fun storedSize(uid: String): Pair<Int, Int> {
        // Bounds-only decoding fills outWidth and outHeight from the file header without decoding
        // any pixels.
        val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        val pictures = RuntimeEnvironment.getApplication().getExternalFilesDir(Environment.DIRECTORY_PICTURES)
        // The saved file is found by image uid under the app's external pictures folder; readBytes
        // throws if nothing was saved there.
        val bytes = File(pictures, "image_storage/image_image/${uid}_IMAGE.jpg").readBytes()
        BitmapFactory.decodeByteArray(bytes, 0, bytes.size, options)
        return options.outWidth to options.outHeight
    }

    @Test
    fun aGalleryImageBecomesThePlantsImageAndIsStoredInItsSize() {
        val home = GardenWithPlant()
        val edit = editPlantImages(home)
        pick(home, edit, galleryImage("rose"))
        val image = shown(edit, 1).single()
        shadowOf(home.activity).clickMenuItem(R.id.action_done)
        waitUntil("back on the plant") { top(home.activity) is PlantFragment }
        // The plant's image uid is polled for rather than read once, since the test does not know
        // when the save's write lands.
        waitUntil("the plant's image saved") { plant(home).imageUid == image.uid }
        val full = ImageHelper.ImageSize.full
        // The 300x200 picture is landscape, so the expected pair puts the width at the full size's
        // largest dimension and the height at its smallest.
        assertEquals(full.largestDimension to full.smallestDimension, storedSize(image.uid))
    }

    @Test
    fun aPhotoFromTheCameraBecomesTheEventsImage() {
        val home = GardenWithPlant()
        val uid = home.addEvent("Pruned")
        // Camera support and permission are set before the event opens, so the source dialog's
        // camera button leads to the camera.
        shadowOf(home.activity.packageManager).setSystemFeature(PackageManager.FEATURE_CAMERA_ANY, true)
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        home.openEvent()
        shadowOf(home.activity).clickMenuItem(R.id.action_edit)
        waitUntil("the event's edit screen") { top(home.activity) is EditEventFragment }
        val edit = top(home.activity) as EditEventFragment
        selectTab(edit, R.id.tabbed_layout_tabs, 1)
        click(edit, R.id.add_image_button)
        // On the event's images tab the add button shows this source dialog, found by tag, instead
        // of starting a picker.
        val source = home.activity.supportFragmentManager.findFragmentByTag("fragment_image") as ImageFragment
        source.requireDialog().findViewById<View>(R.id.camera_button)!!.performClick()
        // Waits until imageCapture is set as well as the camera screen being on top; only then is
        // the shutter pressed.
        waitUntil("the camera, ready") { (top(home.activity) as? CameraFragment)?.imageCapture != null }
        val camera = top(home.activity) as CameraFragment
        click(camera, R.id.camera_shutter_button)
        // savedUri is read from CameraFragment's companion, so it is shared by all instances.
        waitUntil("the photo saved") { CameraFragment.savedUri != null }
        click(camera, R.id.use_photo_button)
        // This is an identity check: the same edit fragment instance must be back on top, not a
        // new one.
        waitUntil("back on the edit screen") { top(home.activity) === edit }
        val photo = shown(edit, 1).single()
        shadowOf(home.activity).clickMenuItem(R.id.action_done)
        waitUntil("the event's image saved") { home.event(uid)?.imageUid == photo.uid }
        // A photo added from the event's screen must carry the event image type.
        assertEquals(ImageHelper.ImageType.event, photo.imageType)
    }

    /** Opens the image editor on the plant's one image, applies [edits] and saves: the new copy's stored size. */
    private fun editImage(edits: (EditImageFragment) -> Unit): Pair<Int, Int> {
        val home = GardenWithPlant()
        val edit = editPlantImages(home)
        pick(home, edit, galleryImage("rose"))
        // The picked image is kept so the edited copy can be told apart from it by uid.
        val original = shown(edit, 1).single()
        click(page(edit, 1), R.id.edit_image_button)
        // Edits run only once the editor's view model holds a bitmap; the safe calls keep the poll
        // false while another screen is on top.
        waitUntil("the image editor, loaded") { (top(home.activity) as? EditImageFragment)?.viewModel?.bitmap?.value != null }
        edits(top(home.activity) as EditImageFragment)
        shadowOf(home.activity).clickMenuItem(R.id.action_image_edit_done)
        waitUntil("back on the edit screen") { top(home.activity) === edit }
        // Saving the editor adds a new image beside the original rather than changing the
        // original; the plant is then expected to use the copy.
        val copy = shownBesides(edit, original)
        shadowOf(home.activity).clickMenuItem(R.id.action_done)
        waitUntil("the plant's image replaced") { plant(home).imageUid == copy.uid }
        // The copy's saved file is measured, not the original's.
        return storedSize(copy.uid)
    }

    @Test
    fun aCropChangesTheBoundsOfTheSavedImage() {
        // If the crop window starts over the whole 300x200 picture, halving its width leaves
        // 150x200, and height over width is 200/150, about 1.33, which the assertion below checks
        // within 0.01.
        val (width, height) = editImage { editor ->
            val window = editor.viewModel.cropWindowHandler.cropRect()
            val overlay = editor.requireView().findViewById<View>(R.id.image_overlay_view)!!
            // Drags the crop window's right side to its middle.
            for ((action, x) in listOf(MotionEvent.ACTION_DOWN to window.right, MotionEvent.ACTION_MOVE to window.centerX(),
                    MotionEvent.ACTION_UP to window.centerX())) {
                // Every event sits at the window's vertical middle, with zero times and meta
                // state; x moves from the right edge to the centre, so the drag pulls the right
                // side inward.
                overlay.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, window.centerY(), 0))
            }
            // The crop menu item applies the dragged window before editImage clicks the editor's
            // done action.
            shadowOf(editor.requireActivity()).clickMenuItem(R.id.action_crop)
        }
        // Half of the 3:2 picture's width is left: a picture twice as tall as its new width.
        assertEquals(4.0 / 3, height.toDouble() / width, 0.01)
    }

    @Test
    fun aRotatedImageIsSavedUpright() {
        val (width, height) = editImage { editor -> shadowOf(editor.requireActivity()).clickMenuItem(R.id.action_rotate) }
        // The assertion expects the sides swapped: the 300x200 picture is stored as 200x300, so
        // height over width is 300/200 = 1.5.
        assertEquals(1.5, height.toDouble() / width, 0.01)
    }

    @Test
    fun aDeletedImageLeavesThePlantsSlider() {
        val home = GardenWithPlant()
        val edit = editPlantImages(home)
        pick(home, edit, galleryImage("rose"))
        pick(home, edit, galleryImage("tulip"))
        // Both picks must be listed before the done action saves them.
        shown(edit, 2)
        shadowOf(home.activity).clickMenuItem(R.id.action_done)
        waitUntil("back on the plant") { top(home.activity) is PlantFragment }
        val plant = top(home.activity) as PlantFragment
        // The plant screen's slider must show both saved images before the edit screen is opened
        // again.
        waitUntil("two images in the slider") { slider(plant).adapter!!.itemCount == 2 }
        shadowOf(home.activity).clickMenuItem(R.id.action_edit)
        waitUntil("the plant's edit screen") { top(home.activity) is EditPlantFragment }
        val again = top(home.activity) as EditPlantFragment
        selectTab(again, R.id.tabbed_layout_tabs, 1)
        // Both images may carry the same timestamp, so either may be shown first: turn to the plant's image.
        val images = shown(again, 2)
        // This gives the index, 0 or 1, of the plant's main image; if that image were not listed,
        // indexOfFirst would give -1 and the next line would read index 2 and throw.
        val feature = images.indexOfFirst { it.uid == plant(home).imageUid }
        // With exactly two images, 1 - feature is the other index: 0 gives 1 and 1 gives 0.
        val other = images[1 - feature]
        // Turns the images pager to the main image, so the delete button acts on the page shown.
        selectTab(again, R.id.tab_image_indicator, feature)
        click(page(again, 1), R.id.delete_image_button)
        shadowOf(home.activity).clickMenuItem(R.id.action_done)
        // The same plant fragment instance must be back on top, and its slider must then drop to
        // one image.
        waitUntil("back on the plant") { top(home.activity) === plant }
        waitUntil("one image in the slider") { slider(plant).adapter!!.itemCount == 1 }
        // The image left takes the deleted one's place as the plant's image.
        waitUntil("the plant's image is the one left") { plant(home).imageUid == other.uid }
    }

    /** From the image source dialog's gallery button, picks [uri]. */
    private fun pickFromSourceDialog(home: GardenWithPlant, uri: Uri) {
        // The source dialog is looked up by tag on every call rather than kept between calls.
        val source = home.activity.supportFragmentManager.findFragmentByTag("fragment_image") as ImageFragment
        source.requireDialog().findViewById<View>(R.id.gallery_button)!!.performClick()
        idle()
        val picker = shadowOf(home.activity).nextStartedActivityForResult
        // This route starts a get-content request, unlike the images tab's own pick.
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.action)
        shadowOf(home.activity).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(uri))
        idle()
    }

    @Test
    fun aReplacedImageTakesTheOldOnesPlaceAsTheGardensImage() {
        val home = GardenWithPlant()
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
        home.openGarden()
        shadowOf(home.activity).clickMenuItem(R.id.action_edit)
        waitUntil("the garden's edit screen") { top(home.activity) is EditGardenFragment }
        val edit = top(home.activity) as EditGardenFragment
        // Tab 3 is the garden's images tab, so the list helpers below are passed tab 3.
        selectTab(edit, R.id.tabbed_layout_tabs, 3)
        click(page(edit, 3), R.id.add_image_button)
        pickFromSourceDialog(home, galleryImage("rose"))
        val original = shown(edit, 1, 3).single()
        click(page(edit, 3), R.id.edit_image_button)
        // On the garden's images page the edit button opens an options sheet instead of the
        // editor; clicking its first row leads back to the source dialog, which the next pick
        // uses.
        val options = home.activity.supportFragmentManager.findFragmentByTag(ImageOptionsSheet.TAG) as ImageOptionsSheet
        (options.requireDialog() as AlertDialog).listView.performItemClick(null, 0, 0)
        idle()
        pickFromSourceDialog(home, galleryImage("tulip"))
        val replacement = shownBesides(edit, original, 3)
        shadowOf(home.activity).clickMenuItem(R.id.action_done)
        // The garden's image uid must move to the replacement.
        waitUntil("the garden's image replaced") { home.garden().imageUid == replacement.uid }
        waitUntil("back on the garden") { top(home.activity) is GardenFragment }
        val slider = page(top(home.activity)!!, 0).findViewById<ViewPager2>(R.id.image_view_pager)!!
        waitUntil("the garden's slider") { slider.adapter!!.itemCount > 0 }
        // The slider lists only the replacement, so the original image no longer appears there.
        assertEquals(listOf(replacement.uid), (slider.adapter as ImageSliderAdapter).imageUids)
    }

    @Test
    fun theSelectedImageBecomesThePlantsMainImage() {
        val home = GardenWithPlant()
        val edit = editPlantImages(home)
        pick(home, edit, galleryImage("rose"))
        pick(home, edit, galleryImage("tulip"))
        // The second listed image is the one that is made the main image below.
        val second = shown(edit, 2)[1]
        selectTab(edit, R.id.tab_image_indicator, 1)
        val pager = page(edit, 1).findViewById<ViewPager2>(R.id.image_edit_pager)!!
        // ViewPager2 keeps its pages in a RecyclerView as child 0; the row for position 1 must
        // already be bound, or the !! fails.
        val row = (pager.getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(1)!!.itemView
        // Selecting this row's radio button marks its image as the main one; the done action then
        // saves that choice.
        click(row, R.id.radio_select)
        shadowOf(home.activity).clickMenuItem(R.id.action_done)
        waitUntil("the plant's main image set") { plant(home).imageUid == second.uid }
    }
}
