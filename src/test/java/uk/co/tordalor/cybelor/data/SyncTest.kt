/*
 * Tests sync between the local database, Firestore and storage through the Repository of a
 * launched, signed-in app. Network state comes from the shadowed ConnectivityManager, made online
 * by online(), or from a Connectivity whose status is held fixed. Each test sets the network
 * before it calls launch, because the app reads it when it starts. Waits go through eventually,
 * which runs a block on the IO dispatcher until it returns a value other than null, idling the
 * main looper between tries so that listeners and the image loader can run.
 */
package uk.co.tordalor.cybelor.data

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkCapabilities.NET_CAPABILITY_INTERNET
import android.net.NetworkCapabilities.NET_CAPABILITY_NOT_RESTRICTED
import android.net.NetworkCapabilities.NET_CAPABILITY_NOT_VCN_MANAGED
import android.net.NetworkCapabilities.NET_CAPABILITY_NOT_VPN
import android.net.NetworkCapabilities.NET_CAPABILITY_TRUSTED
import android.net.NetworkCapabilities.NET_CAPABILITY_VALIDATED
import android.net.Uri
import android.view.ViewGroup
import android.widget.ImageView
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.FirebaseFirestoreException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.tasks.await
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowNetworkCapabilities
import uk.co.tordalor.cybelor.AppHarness
import uk.co.tordalor.cybelor.MainActivity
import uk.co.tordalor.cybelor.imageManager.RealImageManager
import uk.co.tordalor.cybelor.model.Document
import uk.co.tordalor.cybelor.model.Garden
import uk.co.tordalor.cybelor.model.PushStatus
import uk.co.tordalor.cybelor.model.Status
import uk.co.tordalor.cybelor.model.UploadStatus
import uk.co.tordalor.cybelor.utils.image.ImageHelper
import uk.co.tordalor.cybelor.utils.log.CrashlyticsLogger
import uk.co.tordalor.cybelor.utils.system.Connectivity
import java.io.File
import java.util.Date

/** Sync with the remote database and storage, through the Repository that AppContainer builds for a signed-in user. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SyncTest {
    /**
     * The three lateinit fields are set only by launch; a test reads them only after calling it.
     */
    private lateinit var activity: MainActivity
    private lateinit var repository: Repository
    private val dao get() = repository.localDatabase
    private val gardens = FirebaseFirestore.getInstance().collection("gardens")
    /**
     * A getter, so each use takes the shadow of the current application's ConnectivityManager.
     */
    private val connectivity get() = shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java))

    /**
     * Sign-in and launch are left to each test, so the network can be set up first.
     */
    @Before
    fun start() = AppHarness.reset()

    @After
    fun reset() = AppHarness.reset()

    private fun launch() {
        FirebaseAuth.getInstance().signInAnonymously()
        activity = AppHarness.launch()
        repository = AppHarness.container(activity).repository
    }

    /** Polls the block off the main thread, idling the main looper (where the image loader works) in between. */
    private fun <T> eventually(what: String, block: suspend () -> T?): T {
        // Null means not ready yet; the first value that is not null ends the wait and is
        // returned.
        var value: T? = null
        AppHarness.waitUntil(what) { value = runBlocking(Dispatchers.IO) { block() }; value != null }
        return value!!.also { println("ok: $what") }
    }

    /** A validated Wi-Fi network with internet, as the connectivity callback reports it. */
    private fun online() {
        // A Wi-Fi network with internet and validated, plus the not-restricted, trusted, not-VPN
        // and not-VCN-managed capabilities, set on the active network.
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        listOf(NET_CAPABILITY_INTERNET, NET_CAPABILITY_VALIDATED, NET_CAPABILITY_NOT_RESTRICTED, NET_CAPABILITY_TRUSTED, NET_CAPABILITY_NOT_VPN, NET_CAPABILITY_NOT_VCN_MANAGED).forEach { shadowOf(capabilities).addCapability(it) }
        connectivity.setNetworkCapabilities(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)!!.activeNetwork, capabilities)
    }

    private fun savedGarden(name: String): String {
        // Owned by the signed-in user, then saved with a name, so the garden is a normal row
        // waiting for its first push.
        val uid = runBlocking { repository.createNewGarden(FirebaseAuth.getInstance().currentUser!!.uid) }
        val garden = eventually("draft") { dao.gardenDao().observeGarden(uid).firstOrNull() }
        garden.name = name
        repository.updateItem(garden, null, Garden::class.java, true)
        return uid
    }

    /**
     * Null when Firestore has no document for the uid.
     */
    private fun remoteName(uid: String) = runBlocking { gardens.document(uid).get().await().data?.let { Garden(uid, it).name } }

    @Test
    fun aSavedChangeReachesFirestoreAndARemoteChangeReachesTheScreen() {
        // The network is online before launch, so sync can push as soon as the garden is saved.
        online()
        launch()
        val uid = savedGarden("Local")
        assertEquals("Local", eventually("pushed") { remoteName(uid) })
        // The uid drops out of getAllDocuments once the push has cleared its flag.
        eventually("push flag cleared") { if (uid in dao.gardenDao().getAllDocuments()) null else true }
        // The remote copy gets a new name and a client timestamp a minute ahead of now, so it is
        // newer than the local row and replaces it.
        val changed = runBlocking { gardens.document(uid).get().await().data!! } +
            mapOf(Garden.MapFields.gardenName.value to "Remote", Document.MapFields.clientTimestamp.value to Date(System.currentTimeMillis() + 60_000))
        gardens.document(uid).set(changed)
        eventually("remote change on the screen's flow") { repository.observeGarden(uid).firstOrNull().takeIf { it?.name == "Remote" } }
        // A row that came from the server is stored with noPush, so it is not sent back.
        assertEquals(PushStatus.noPush, eventually("stored") { dao.gardenDao().observeGarden(uid).firstOrNull() }.pushStatus)
    }

    @Test
    fun anImageIsResizedUploadedAndLoadedBack() {
        online()
        launch()
        val source = File(RuntimeEnvironment.getApplication().cacheDir, "picked.jpg")
        // A 3600 by 2400 green JPEG: landscape, so the width is the larger side after resizing.
        source.outputStream().use { Bitmap.createBitmap(3600, 2400, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.GREEN) }.compress(Bitmap.CompressFormat.JPEG, 90, it) }
        val gardenUid = runBlocking { repository.createNewGarden("owner-1") }
        val uid = repository.addImage(Uri.fromFile(source), gardenUid, gardenUid, ImageHelper.ImageType.garden)
        val full = ImageHelper.ImageSize.full
        val image = eventually("image row") { dao.imageDao().findDrafts(uid).firstOrNull() }
        // The resized copy written to disk has the full size's largest dimension as its width and
        // its smallest as its height.
        val resized = repository.diskStorage.getImage(uid, full)!!.use { BitmapFactory.decodeStream(it.inputStream()) }
        assertEquals(full.largestDimension to full.smallestDimension, resized.width to resized.height)
        val garden = eventually("garden") { repository.observeGarden(gardenUid).firstOrNull() }
        // Saving the garden with the image row attached is what queues the file for upload.
        repository.updateItem(garden, listOf(image), Garden::class.java, true)
        eventually("uploaded") { dao.imageFileDao().getImageFile(uid)?.takeIf { it.uploadStatus == UploadStatus.uploaded } }
        // With the local copies deleted, the image can only come back from storage.
        repository.diskStorage.deleteImages(uid)
        // The view gets a size (300 by 200) and is attached to the layout so the loader has
        // something to draw into.
        val view = ImageView(activity).also { activity.findViewById<ViewGroup>(android.R.id.content)!!.addView(it, 300, 200) }
        RealImageManager.loadImage(uid, view, ImageHelper.ImageType.garden, full, ImageView.ScaleType.CENTER_CROP)
        AppHarness.waitUntil("loaded from storage") { view.drawable is BitmapDrawable }
        val pixel = (view.drawable as BitmapDrawable).bitmap.getPixel(10, 10)
        // Loose bounds allow for JPEG colour shifts while still telling green from anything else.
        assertTrue("the picked green picture", Color.green(pixel) > 200 && Color.red(pixel) < 60 && Color.blue(pixel) < 60)
    }

    @Test
    fun aRetryableFailureIsRetriedAndAPermanentOneDropped() {
        // The app's own sync manager is stopped, so only the manager built below pushes these
        // rows.
        launch()
        (repository.syncManager as RealSyncManagerVer1).stopSync()
        // A function, so each try receives a new failure object.
        val busy = { RetryableFailure(FirebaseFirestoreException("busy", FirebaseFirestoreException.Code.UNAVAILABLE)) }
        val uids = List(3) { DataUtil.generateRandomString() }
        // Queued answers per garden: two busy replies then a real push; one refusal; nine busy
        // replies, more than are ever tried.
        val answers = mapOf(uids[0] to mutableListOf<RemoteResult>(busy(), busy()),
            uids[1] to mutableListOf<RemoteResult>(PermenentFailure(FirebaseFirestoreException("refused", FirebaseFirestoreException.Code.PERMISSION_DENIED))),
            uids[2] to MutableList<RemoteResult>(9) { busy() })
        val tried = mutableListOf<String>()
        // Delegates everything to the real remote database except setDoc, which records each try
        // and returns the next queued answer, falling back to the real push when the queue is
        // empty.
        val remote = object : RemoteDatabase by repository.remoteDatabase {
            override suspend fun setDoc(document: Document): RemoteResult =
                synchronized(tried) { tried += document.uid; answers.getValue(document.uid).removeFirstOrNull() } ?: repository.remoteDatabase.setDoc(document)
        }
        runBlocking(Dispatchers.IO) {
            // Times 1000, 1001 and 1002, all flagged push, so all three are queued at once.
            uids.forEachIndexed { i, uid -> dao.gardenDao().updateDocument(Garden(uid, Status.normal, Date(1000L + i), null, Date(1), "G$i", null, null, null, false, null, null, null, null, null, null, null).apply { pushStatus = PushStatus.push }) }
        }
        // Online over Wi-Fi whatever the shadowed network says, so connectivity cannot hold the
        // queue.
        val online = object : Connectivity { override val status = MutableStateFlow(Connectivity.Connection.wifi) }
        RealSyncManagerVer1(Dispatchers.IO, online, dao, remote, repository.diskStorage, FirebaseStorage(null), CrashlyticsLogger()).startSync()
        // 3 + 1 + 4 = 8 tries; the pause that follows leaves time for any extra try to show up in
        // the counts.
        eventually("every try made") { if (tried.size >= 8) true else null }
        runBlocking { delay(300) }
        // Two retried failures plus one success make 3 tries; the refusal is tried once; the busy
        // garden is tried 4 times and no more, although answers remain queued.
        assertEquals(listOf(3, 1, 4), uids.map { uid -> tried.count { it == uid } })
        assertEquals(listOf("G0", null, null), uids.map { remoteName(it) })
        // Only the pushed garden loses its push flag; the refused and the busy garden are still
        // listed.
        assertEquals(uids.drop(1), runBlocking(Dispatchers.IO) { dao.gardenDao().getAllDocuments() })
    }

    @Test
    fun noConnectionHoldsTheQueueUntilANetworkIsBack() {
        // Set before launch, so the app starts with no active network.
        connectivity.setDefaultNetworkActive(false)
        launch()
        val uid = savedGarden("Offline")
        // Gives sync half a second and a main-looper pass to push, which it must not do while
        // offline.
        runBlocking { delay(500) }.also { AppHarness.idle() }
        assertNull(remoteName(uid))
        assertTrue("still to push", uid in runBlocking(Dispatchers.IO) { dao.gardenDao().getAllDocuments() })
        connectivity.setDefaultNetworkActive(true)
        online()
        // After the network returns, the same garden reaches Firestore without being saved again.
        eventually("pushed once online") { remoteName(uid) }
    }
}
