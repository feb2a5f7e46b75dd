/*
 * Mirrors Firestore collections into the local Room database and writes local documents back to
 * Firestore. The begin* methods register snapshot listeners, and getDocsFor makes a one-shot read;
 * their results go through onDocumentChanges or updateModelFromDocument, then modelFrom, then
 * insertAllIfNewer, which writes on an IO coroutine. Registrations are kept in one map guarded by
 * the instance lock, and that map is shared with removeListeners. After removeListeners clears
 * every registration, the same begin* calls can register again. The collections table drives both
 * directions: it gives the collection for a model class and the model class for a collection.
 */
package uk.co.tordalor.cybelor.data

import app.firestore.FirestoreFailureLogger
import app.firestore.FirestoreWriteListener
import com.google.firebase.firestore.DocumentChange
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.EventListener
import com.google.firebase.firestore.FieldPath
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.FirebaseFirestoreException
import com.google.firebase.firestore.ListenerRegistration
import com.google.firebase.firestore.QuerySnapshot
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.tasks.await
import uk.co.tordalor.cybelor.model.Area
import uk.co.tordalor.cybelor.model.Document
import uk.co.tordalor.cybelor.model.Garden
import uk.co.tordalor.cybelor.model.GardenContent
import uk.co.tordalor.cybelor.model.Image
import uk.co.tordalor.cybelor.model.Plant
import uk.co.tordalor.cybelor.model.Shape
import uk.co.tordalor.cybelor.model.Tag
import uk.co.tordalor.cybelor.model.TimelineEvent
import uk.co.tordalor.cybelor.model.User
import uk.co.tordalor.cybelor.utils.log.CrashlyticsKey
import uk.co.tordalor.cybelor.utils.log.CrashlyticsLogger
import uk.co.tordalor.cybelor.utils.log.EventLevel
import uk.co.tordalor.cybelor.utils.log.LogTags
import uk.co.tordalor.cybelor.utils.log.Logger

/**
 * The remote database on Cloud Firestore. Each model type has its own collection, keyed by the
 * document uid. Documents are written whole by setDoc; documents heard by the listeners are built
 * with the models' map constructors and written to the local database with the DAOs'
 * insertAllIfNewer.
 */
class FirestoreDatabase(
    private val localDatabase: AppDatabase,
    logger: CrashlyticsLogger?,
) : RemoteDatabase {

    /**
     * Nullable, and every log call here goes through ?., so without a logger failures are skipped
     * rather than thrown.
     */
    @JvmField
    val logger: Logger? = logger

    private val firestore = FirebaseFirestore.getInstance()
    /**
     * SupervisorJob keeps one failed local write from cancelling the writes launched after it.
     */
    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    /**
     * The listeners begun, by what they listen to, so asking twice for the same one adds no second.
     */
    private val listeners = mutableMapOf<String, ListenerRegistration>()

    companion object {
        // JvmStatic lets Java callers use FirestoreDatabase.getTag() without going through
        // Companion.
        @JvmStatic
        fun getTag(): String = LogTags.tag(FirestoreDatabase::class.java)

        // A new model type needs an entry here and a branch in both modelFrom and
        // insertAllIfNewer; with an entry missing here, collectionFor throws.
        private val collections = mapOf(
            Garden::class.java to "gardens",
            Shape::class.java to "shapes",
            Area::class.java to "areas",
            Plant::class.java to "plants",
            TimelineEvent::class.java to "events",
            Tag::class.java to "tags",
            Image::class.java to "images",
            User::class.java to "users",
        )

        private fun collectionFor(modelClass: Class<out Document>): String =
            collections[modelClass] ?: throw IllegalArgumentException("No collection for ${modelClass.simpleName}")

        // Collection names are distinct, so at most one entry matches; a name not in the table
        // makes first() throw NoSuchElementException.
        private fun modelClassFor(collection: String): Class<out Document> =
            collections.entries.first { it.value == collection }.key
    }

    override fun beginListeningForGarden(modelClass: Class<out Document>, gardenUid: String) {
        // The key includes the garden uid, so "plants in garden g1" and "plants in garden g2" are
        // two listeners, while a repeated call for g1 adds nothing.
        listen("${collectionFor(modelClass)} in garden $gardenUid") {
            firestore.collection(collectionFor(modelClass))
                .whereEqualTo(GardenContent.MapFields.gardenUid.value, gardenUid)
                .addSnapshotListener(writeListener(1))
        }
    }

    override fun beginListeningForParent(parentUid: String, gardenUid: String, modelClass: Class<out Document>) {
        // The key holds only the parent uid, while the query below also filters on the garden uid.
        listen("${collectionFor(modelClass)} of parent $parentUid") {
            firestore.collection(collectionFor(modelClass))
                .whereEqualTo(GardenContent.MapFields.gardenUid.value, gardenUid)
                .whereEqualTo(GardenContent.MapFields.parentUid.value, parentUid)
                .addSnapshotListener(writeListener(2))
        }
    }

    override fun beginListeningForUid(modelClass: Class<out Document>, uid: String) {
        startListening(modelClass, uid)
    }

    /**
     * Listens to the one document of this model type with this uid.
     */
    fun startListening(modelClass: Class<out Document>, uid: String) {
        listen("${collectionFor(modelClass)} $uid") {
            // Querying by document id means this listener gets a QuerySnapshot, unlike the user
            // listener below, which listens to a single document reference.
            firestore.collection(collectionFor(modelClass))
                .whereEqualTo(FieldPath.documentId(), uid)
                .addSnapshotListener(writeListener(3))
        }
    }

    /**
     * Open gardens, gardens whose owner, editor or reader maps have the user's uid as a key, and
     * the user's own document.
     */
    override fun beginListeningForSharedChanges(userUid: String) {
        val gardens = firestore.collection(collectionFor(Garden::class.java))
        // This key does not include the user, so once registered it stays in place across users
        // until removeListeners.
        listen("open gardens") {
            gardens.whereEqualTo(Garden.MapFields.isOpenGarden.value, true)
                .addSnapshotListener(writeListener(4))
        }
        // One listener per membership map, three in all, because one Firestore query cannot use
        // not-equal filters on several fields.
        for (members in listOf(Garden.MapFields.owners, Garden.MapFields.editors, Garden.MapFields.readers)) {
            listen("gardens with ${members.value} $userUid") {
                // Firestore not-equal filters leave out documents without the field, so for user
                // u1 this matches only gardens whose map has a key u1 with a non-null value.
                gardens.whereNotEqualTo("${members.value}.$userUid", null)
                    .addSnapshotListener(writeListener(4))
            }
        }
        listen("user $userUid") {
            firestore.collection(collectionFor(User::class.java))
                .document(userUid)
                .addSnapshotListener(writeListener(0))
        }
    }

    @Synchronized
    override fun removeListeners() {
        // remove() detaches each listener from Firestore; clearing the map then lets later begin*
        // calls register under the same keys again.
        listeners.values.forEach { it.remove() }
        listeners.clear()
    }

    /**
     * The write listener of this kind, typed for the snapshots it is handed.
     */
    @Suppress("UNCHECKED_CAST")
    private fun <T> writeListener(kind: Int) = FirestoreWriteListener(this, kind) as EventListener<T>

    /**
     * start() runs while the lock is held, so two threads asking for the same key cannot both
     * register a listener.
     */
    @Synchronized
    private fun listen(key: String, start: () -> ListenerRegistration) {
        if (!listeners.containsKey(key)) {
            listeners[key] = start()
        }
    }

    /**
     * Failures the caller can try again later are Retryable; the others (the document was refused)
     * are Permanent.
     */
    override suspend fun setDoc(document: Document): RemoteResult {
        return try {
            // set() without merge options replaces every field of the remote document with
            // toMap(); await suspends until the task completes.
            firestore.collection(collectionFor(document::class.java))
                .document(document.uid)
                .set(document.toMap())
                .await()
            Success.INSTANCE
        } catch (e: FirebaseFirestoreException) {
            logger?.logEvent(
                getTag(),
                e,
                CrashlyticsLogger.firestoreSetError,
                EventLevel.error,
                mapOf(
                    CrashlyticsKey.uid to document.uid,
                    CrashlyticsKey.model to document::class.java.simpleName,
                )
            )
            // UNAVAILABLE, for example when offline, gives RetryableFailure; PERMISSION_DENIED is
            // not listed, so it falls to the else branch.
            when (e.code) {
                FirebaseFirestoreException.Code.ABORTED,
                FirebaseFirestoreException.Code.CANCELLED,
                FirebaseFirestoreException.Code.DEADLINE_EXCEEDED,
                FirebaseFirestoreException.Code.INTERNAL,
                FirebaseFirestoreException.Code.RESOURCE_EXHAUSTED,
                FirebaseFirestoreException.Code.UNAVAILABLE,
                FirebaseFirestoreException.Code.UNKNOWN -> RetryableFailure(e)
                else -> PermenentFailure(e)
            }
        }
    }

    override fun getDocsFor(parentUid: String, gardenUid: String, modelClass: Class<out Document>) {
        // For a one-shot get, every result arrives as an ADDED change, so it passes through the
        // same onDocumentChanges path as the listeners.
        firestore.collection(collectionFor(modelClass))
            .whereEqualTo(GardenContent.MapFields.gardenUid.value, gardenUid)
            .whereEqualTo(GardenContent.MapFields.parentUid.value, parentUid)
            .get()
            .addOnSuccessListener { snapshot -> onDocumentChanges(snapshot, null) }
            .addOnFailureListener(FirestoreFailureLogger(this, 0))
    }

    /**
     * Documents added or changed are written locally; a document that left the results (its
     * garden was closed, say) stays in the local database.
     */
    fun onDocumentChanges(snapshot: QuerySnapshot?, error: FirebaseFirestoreException?) {
        // A listener error is logged at warn level, and the snapshot that came with it is not
        // used.
        if (error != null) {
            logger?.logEvent(getTag(), error, CrashlyticsLogger.firestoreListenerError, EventLevel.warn)
            return
        }
        snapshot ?: return
        // Grouping by the parent collection id turns each group into one insertAllIfNewer call for
        // its model class; documents without data are dropped by mapNotNull.
        snapshot.documentChanges
            .filter { it.type != DocumentChange.Type.REMOVED }
            .map { it.document }
            .groupBy { modelClassFor(it.reference.parent.id) }
            .forEach { (modelClass, documents) ->
                insertAllIfNewer(modelClass, documents.mapNotNull { modelFrom(modelClass, it) })
            }
    }

    fun updateModelFromDocument(modelClass: Class<out Document>, snapshot: DocumentSnapshot?) {
        // A null snapshot, or one whose document has no data, writes nothing.
        val model = snapshot?.let { modelFrom(modelClass, it) } ?: return
        insertAllIfNewer(modelClass, listOf(model))
    }

    private fun modelFrom(modelClass: Class<out Document>, snapshot: DocumentSnapshot): Document? {
        // Data is null when the document does not exist, so such snapshots are logged at debug
        // level and skipped.
        val data = snapshot.data
        if (data == null) {
            logger?.logEvent(
                getTag(),
                Exception(CrashlyticsLogger.firestoreEmptyDocument),
                null,
                EventLevel.debug,
                mapOf(
                    CrashlyticsKey.uid to snapshot.id,
                    CrashlyticsKey.model to modelClass.simpleName,
                )
            )
            return null
        }
        return when (modelClass) {
            // Each model is built from the document id and its field map.
            Garden::class.java -> Garden(snapshot.id, data)
            Shape::class.java -> Shape(snapshot.id, data)
            Area::class.java -> Area(snapshot.id, data)
            Plant::class.java -> Plant(snapshot.id, data)
            TimelineEvent::class.java -> TimelineEvent(snapshot.id, data)
            Tag::class.java -> Tag(snapshot.id, data)
            Image::class.java -> Image(snapshot.id, data)
            User::class.java -> User(snapshot.id, data)
            else -> throw IllegalArgumentException("No model for ${modelClass.simpleName}")
        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun insertAllIfNewer(modelClass: Class<out Document>, models: List<Document>) {
        // An empty list returns before a coroutine is launched.
        if (models.isEmpty()) return
        // The caller returns before the local write happens, and launches on the IO pool may
        // finish in any order.
        scope.launch {
            when (modelClass) {
                Garden::class.java -> localDatabase.gardenDao().insertAllIfNewer(models as List<Garden>)
                Shape::class.java -> localDatabase.shapeDao().insertAllIfNewer(models as List<Shape>)
                Area::class.java -> localDatabase.areaDao().insertAllIfNewer(models as List<Area>)
                Plant::class.java -> localDatabase.plantDao().insertAllIfNewer(models as List<Plant>)
                TimelineEvent::class.java -> localDatabase.timelineEventDao().insertAllIfNewer(models as List<TimelineEvent>)
                Tag::class.java -> localDatabase.tagDao().insertAllIfNewer(models as List<Tag>)
                Image::class.java -> localDatabase.imageDao().insertAllIfNewer(models as List<Image>)
                User::class.java -> localDatabase.userDao().insertAllIfNewer(models as List<User>)
            }
        }
    }
}
