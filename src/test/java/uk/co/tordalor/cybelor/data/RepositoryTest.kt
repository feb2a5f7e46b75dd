/*
 * Drives the local data layer the way the screens do, through the Repository of a launched,
 * signed-in app. The tests cover a garden's draft, save, edit and soft delete; a plant created
 * with its plant shape; and discarding drafts. They also cover the server functions, the rules by
 * which stored rows are replaced and flagged for push, and a field-by-field round trip of each
 * model type. Waits go through Flow.until, which takes the first emission passing a test within
 * five seconds, or through serverCall, which idles the main looper until a Task-based call has
 * answered.
 */
package uk.co.tordalor.cybelor.data

import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.tasks.await
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import uk.co.tordalor.cybelor.AppHarness
import uk.co.tordalor.cybelor.model.Address
import uk.co.tordalor.cybelor.model.Area
import uk.co.tordalor.cybelor.model.Document
import uk.co.tordalor.cybelor.model.Garden
import uk.co.tordalor.cybelor.model.ModelType
import uk.co.tordalor.cybelor.model.PushStatus
import uk.co.tordalor.cybelor.model.SessionStart
import uk.co.tordalor.cybelor.model.Shape
import uk.co.tordalor.cybelor.model.ShapeType
import uk.co.tordalor.cybelor.model.Status
import uk.co.tordalor.cybelor.model.Tag
import uk.co.tordalor.cybelor.model.TagPage
import uk.co.tordalor.cybelor.model.User
import uk.co.tordalor.cybelor.type.PointD
import com.google.firebase.firestore.GeoPoint
import java.net.URL
import java.util.Date

/** The data jobs as the screens use them: through the Repository that AppContainer builds for a signed-in user. */
@RunWith(RobolectricTestRunner::class)
class RepositoryTest {
    /**
     * Set in start from the launched app's container, so every test uses the same Repository the
     * screens use.
     */
    private lateinit var repository: Repository
    /**
     * A getter, so it reads the database of whichever repository start last assigned.
     */
    private val dao get() = repository.localDatabase

    @Before
    fun start() {
        // Reset first, then sign in, then launch: AppContainer builds this repository only for the
        // user who is signed in at launch.
        AppHarness.reset()
        FirebaseAuth.getInstance().signInAnonymously()
        repository = AppHarness.container(AppHarness.launch()).repository
    }

    @After
    fun reset() = AppHarness.reset()

    /**
     * Returns the first value that passes the test, failing after five seconds; the printed line
     * shows in the test output how far a test got.
     */
    private fun <T> Flow<T>.until(what: String, test: (T) -> Boolean): T =
        runBlocking { withTimeout(5000) { first(test) } }.also { println("ok: $what") }

    /**
     * Runs on the IO dispatcher, so the DAO and repository calls below are made off the main
     * thread.
     */
    @Test
    fun aGardenIsCreatedEditedAndSoftDeleted() = runBlocking<Unit>(Dispatchers.IO) {
        val uid = repository.createNewGarden("owner-1")
        // A new garden starts as a draft row, which the observing flow may take a moment to emit.
        val draft = repository.observeGarden(uid).until("draft") { it != null }!!
        assertEquals(Status.draft, draft.status)
        draft.name = "Front"
        // Saving with the last argument true promotes the draft to normal and marks it for a first
        // push.
        repository.updateItem(draft, null, Garden::class.java, true)
        val saved = repository.observeGardensByOwner("owner-1").until("saved") { it?.singleOrNull()?.name == "Front" }!!.single()
        assertEquals(Status.normal to PushStatus.firstPush, saved.status to saved.pushStatus)
        saved.name = "Back"
        repository.updateItem(saved, null, Garden::class.java, true)
        // A second save of an already saved garden changes the push flag from firstPush to push.
        assertEquals(PushStatus.push, repository.observeGarden(uid).until("edited") { it?.name == "Back" }!!.pushStatus)
        repository.deleteItem(Garden::class.java, uid)
        // Deletion is soft: the screen's flow drops the garden, while getDrafts still reads the
        // row back, now with status deleted.
        repository.observeGarden(uid).until("gone from the screen") { it == null }
        assertEquals(Status.deleted, dao.gardenDao().getDrafts(uid)!!.status)
    }

    @Test
    fun aPlantShapeComesWithItsPlantAndADiscardedDraftLeavesNothing() = runBlocking<Unit>(Dispatchers.IO) {
        val gardenUid = repository.createNewGarden("owner-1")
        // The boundary is added with the garden as its parent, and its own uid becomes the parent
        // of the shapes below.
        val boundary = repository.observeShape(repository.addShape(gardenUid, null, gardenUid, ShapeType.boundary, PointD(50.0, 50.0), null)).until("boundary") { it != null }!!
        val shapeUid = repository.addShape(boundary.uid, null, gardenUid, ShapeType.plant, PointD(45.0, 45.0), boundary)
        // Adding a plant shape also creates a draft plant that shares the shape's uid, as the next
        // assertion checks.
        val plant = repository.observePlantsForGarden(gardenUid).until("plant") { it?.size == 1 }!!.single()
        assertEquals(shapeUid to Status.draft, plant.uid to plant.status)
        val shape = dao.shapeDao().getShapeByUid(shapeUid)!!
        // Saving the shape also saves its plant, which moves from draft to normal.
        repository.updateShapes(listOf(shape))
        repository.observePlantsForGarden(gardenUid).until("plant saved with its shape") { it?.single()?.status == Status.normal }
        val other = repository.addShape(boundary.uid, null, gardenUid, ShapeType.area, PointD(55.0, 55.0), boundary)
        repository.observeAreasForGarden(gardenUid).until("area draft") { it?.size == 1 }
        // Discarding removes only drafts: the unsaved area shape goes, and the saved plant shape
        // stays.
        repository.discardChangesToItemsForGarden(gardenUid)
        repository.observeShapesForGarden(gardenUid).until("drafts discarded") { list -> list!!.none { it.uid == other } && list.any { it.uid == shapeUid } }
    }

    /** The functions client answers through Tasks, whose listeners run on the main looper. */
    private fun <T> serverCall(call: suspend () -> T): T {
        // Started in the repository's own scope and awaited only once it has completed, so
        // runBlocking never waits on the thread that must deliver the Task's answer.
        val answer = repository.scope.async { call() }
        AppHarness.waitUntil("the server's answer") { answer.isCompleted }
        return runBlocking { answer.await() }
    }

    @Test
    fun theServerFunctionsAnswerTheAssistantAndDeleteTheUsersData() {
        val user = FirebaseAuth.getInstance().currentUser!!.uid
        val uid = DataUtil.generateRandomString()
        val garden = FirebaseFirestore.getInstance().collection("gardens").document(uid)
        // Written straight to Firestore with the signed-in uid in its map field, so the server's
        // delete has a garden of this user to remove.
        garden.set(Garden(uid, Status.normal, Date(), null, Date(), "Shared", mapOf(user to 1L), null, null, false, null, null, null, null, null, null, null).toMap())
        val answer = serverCall { repository.askAssistant("p1", ModelType.plant, listOf(mapOf("role" to "user", "content" to "When to water?"))) }
        // A successful assistant call wraps a message map whose role is "assistant".
        assertEquals("assistant", ((answer as ResultOf.Success).value as Map<*, *>)["role"])
        assertEquals(TaskResult.Success.INSTANCE, serverCall { repository.deleteUser() })
        // The account itself is left for the app to delete, the delete-account screen's last step.
        assertEquals(user, FirebaseAuth.getInstance().currentUser!!.uid)
        // The shared garden document has no data once the user's data has been deleted.
        assertNull(runBlocking { garden.get().await().data })
    }

    @Test
    fun storedRowsFollowTheSyncRules() = runBlocking<Unit>(Dispatchers.IO) {
        // Builds a normal garden whose first timestamp, the one the sync rules compare, is the
        // given number of milliseconds.
        val garden = { name: String, at: Long, uid: String -> Garden(uid, Status.normal, Date(at), null, Date(1), name, null, null, null, false, null, null, null, null, null, null, null) }
        val gardens = dao.gardenDao()
        gardens.insertAllIfNewer(listOf(garden("first", 2000, "g1")))
        // Neither an older row (1000) nor one with the same time (2000) replaces the stored one,
        // so "first" stays.
        gardens.insertAllIfNewer(listOf(garden("older", 1000, "g1"), garden("same", 2000, "g1")))
        assertEquals("first", gardens.observeGarden("g1").first()!!.name)
        gardens.insertAllIfNewer(listOf(garden("newer", 3000, "g1")))
        assertEquals("newer", gardens.observeGarden("g1").first()!!.name)
        // Rows stored through insertAllIfNewer are not listed as waiting to push.
        assertEquals(emptyList<String>(), gardens.getAllDocuments())

        // updateDocument with pushStatus push lists the row for pushing, whatever its time: g0 at
        // 500 is listed as well.
        gardens.updateDocument(garden("second", 500, "g0").apply { pushStatus = PushStatus.push })
        gardens.updateDocument(garden("edited", 4000, "g1").apply { pushStatus = PushStatus.push })
        assertEquals(listOf("g0", "g1"), gardens.getAllDocuments())
        // For g1, stored at 4000, a cut-off of 3999 is earlier than its time, so its flag stays;
        // at 4000 it is cleared and only g0 remains. An edit made after the cut-off therefore
        // keeps waiting to push.
        gardens.getDocumentsSince("g1", Date(3999))
        assertEquals(listOf("g0", "g1"), gardens.getAllDocuments())
        gardens.getDocumentsSince("g1", Date(4000))
        assertEquals(listOf("g0"), gardens.getAllDocuments())
    }

    @Test
    fun everyKindOfFieldSurvivesTheDatabase() = runBlocking<Unit>(Dispatchers.IO) {
        val now = Date(123456789)
        val documents = listOf(
            Garden("g", Status.normal, now, now, now, "G", mapOf("u" to 1L), mapOf("e" to 2L), null, true, "d", Address(mapOf(Address.MapFields.locality.key to "Leeds", Address.MapFields.postCode.key to "LS1")), GeoPoint(51.5, -0.1), now, arrayListOf("a", "b"), null, "img"),
            Shape("s", Status.normal, now, null, now, "p", "g", "S", null, ShapeType.area, listOf(PointD(1.5, 2.5), PointD(-3.0, 4.0))),
            Area("a", Status.normal, now, null, now, "p", "g", "A", null, null, null, arrayListOf("clay", "sand"), arrayListOf("sun"), null, null),
            Tag("t", Status.normal, now, null, now, "p", "g", null, listOf(TagPage("tp1"))),
            User("u", Status.normal, now, null, now, "N", "e@x.org", URL("https://x.org/p.png"), true, "en", SessionStart(now, "android", 42), emptyMap<String, Any>()),
        )
        // Every field but the two timestamps that toMap makes at write time
        val fields = { document: Document -> document.toMap() - Document.MapFields.clientTimestamp.value - Document.MapFields.serverTimestamp.value }
        for (document in documents) {
            document.pushStatus = PushStatus.push
            // Each document is written and read back through the DAO chosen by its class, and the
            // two toMap results must match.
            dao.update(document.javaClass, document)
            assertEquals(fields(document), fields(dao.getDocumentDao(document.javaClass).getDrafts(document.uid)!!))
        }
    }

    @Test
    fun aUserReadBackFromTheServerKeepsItsSessionStart() = runBlocking<Unit>(Dispatchers.IO) {
        val now = Date(123456789)
        val user = User("u", Status.normal, now, null, now, "N", null, null, true, "en", SessionStart(now, "android", 42), emptyMap<String, Any>())
        val stored = FirebaseFirestore.getInstance().collection("users").document("u")
        stored.set(user.toMap()).await()
        assertEquals(SessionStart(now, "android", 42), User("u", stored.get().await().data!!).lastSessionStart)
    }
}
