/*
 * Serves the app's data layer from one object. Every read returns a Flow from the local database,
 * and most plant, area, shape, tag and event reads first ask the remote database to listen for the
 * same garden, parent or uid, so remote changes reach those local flows. Writes run on the shared
 * scope: prepareForSave sets status, push status and client timestamp, the row is written locally,
 * and enqueueDocuments then signals the sync manager. Create methods build a draft with a fresh
 * random uid, return that uid at once and insert it in the background, logging analytics events
 * along the way. userManager must be assigned before userCanReviewApp is called.
 */
package uk.co.tordalor.cybelor.data

import android.net.Uri

import java.util.Date

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import uk.co.tordalor.cybelor.imageManager.ImageManager
import uk.co.tordalor.cybelor.imageManager.RealImageManager
import uk.co.tordalor.cybelor.imageManager.disk.DiskStorage
import uk.co.tordalor.cybelor.model.Area
import uk.co.tordalor.cybelor.model.Document
import uk.co.tordalor.cybelor.model.Garden
import uk.co.tordalor.cybelor.model.Image
import uk.co.tordalor.cybelor.model.ModelType
import uk.co.tordalor.cybelor.model.ParentType
import uk.co.tordalor.cybelor.model.Plant
import uk.co.tordalor.cybelor.model.PushStatus
import uk.co.tordalor.cybelor.model.SessionStart
import uk.co.tordalor.cybelor.model.Shape
import uk.co.tordalor.cybelor.model.ShapeContent
import uk.co.tordalor.cybelor.model.ShapeFactory
import uk.co.tordalor.cybelor.model.ShapeType
import uk.co.tordalor.cybelor.model.Status
import uk.co.tordalor.cybelor.model.Tag
import uk.co.tordalor.cybelor.model.TagPage
import uk.co.tordalor.cybelor.model.TimelineEvent
import uk.co.tordalor.cybelor.model.User
import uk.co.tordalor.cybelor.type.PointD
import uk.co.tordalor.cybelor.utils.analytics.AnalyticsEvent
import uk.co.tordalor.cybelor.utils.analytics.AnalyticsLogger
import uk.co.tordalor.cybelor.utils.image.ImageHelper
import uk.co.tordalor.cybelor.utils.log.CrashlyticsKey
import uk.co.tordalor.cybelor.utils.log.CrashlyticsLogger
import uk.co.tordalor.cybelor.utils.log.EventLevel
import uk.co.tordalor.cybelor.utils.log.Logger
import uk.co.tordalor.cybelor.utils.system.Preferences
import uk.co.tordalor.cybelor.utils.system.RealPreferences
import uk.co.tordalor.cybelor.utils.time.TimeSource
import uk.co.tordalor.cybelor.utils.user.UserManager
import uk.co.tordalor.cybelor.utils.user.UserType

/**
 * The constructor takes concrete implementations, and the properties below store most of them
 * under narrower interface types; the other methods in this file use only those properties.
 */
@Suppress("EXPERIMENTAL_API_USAGE")
class Repository (
    ioDispatcher: CoroutineDispatcher,
    logger: CrashlyticsLogger?,
    localDatabase: AppDatabase,
    remoteDatabase: FirestoreDatabase,
    diskStorage: DiskStorage,
    storage: FirebaseStorage,
    syncManager: RealSyncManagerVer1,
    imageManager: RealImageManager,
    serverFunctions: FirebaseFunctions,
    timeSource: TimeSource,
    analyticsLogger: AnalyticsLogger?,
    preferences: RealPreferences
): MainDataSource, GardenDataSource, PlantDataSource, TagDataSource, AreaDataSource,
    EventDataSource, UserDataSource, SettingsDataSource, HintDataSource {

    val ioDispatcher: CoroutineDispatcher = ioDispatcher
    val logger: Logger? = logger
    val localDatabase: LocalDatabase = localDatabase
    val remoteDatabase: RemoteDatabase = remoteDatabase
    val diskStorage: DiskStorage = diskStorage
    val syncManager: SyncManager = syncManager
    val imageManager: ImageManager = imageManager
    val serverFunctions: ServerFunctions = serverFunctions
    /**
     * The same object as serverFunctions, kept under its concrete FirebaseFunctions type.
     */
    val firebaseFunctions: FirebaseFunctions = serverFunctions
    val timeSource: TimeSource = timeSource
    val analyticsLogger: AnalyticsLogger? = analyticsLogger
    val preferences: Preferences = preferences

    /**
     * Every fire-and-forget write in this class runs here on the IO dispatcher. Because of the
     * SupervisorJob, a child that fails does not cancel the scope or its other children. Callers
     * return before the work finishes and never see its exceptions.
     */
    val scope = CoroutineScope(ioDispatcher + SupervisorJob())
    /**
     * Must be set before userCanReviewApp runs; reading a lateinit property before assignment
     * throws UninitializedPropertyAccessException.
     */
    lateinit var userManager: UserManager
    /**
     * Built on first use through ShapeFactoryInitializer, which is given this repository; addShape
     * is the only caller here.
     */
    private val shapeFactory by lazy(ShapeFactoryInitializer(this))

    companion object {
        // Tag passed to logger.logEvent, as in updateContentFromShape.
        fun logTag() = Repository::class.simpleName
    }

    /**
     * The three garden reads start no remote listener of their own and only return the local
     * query.
     */
    override fun observeGardens(): Flow<List<Garden>?> {
        return localDatabase.gardenDao().observeAllGardens()
    }

    override fun observeGarden(uid: String): Flow<Garden?> {
        return localDatabase.gardenDao().observeGarden(uid)
    }

    override fun observeGardensByOwner(uid: String): Flow<List<Garden>?> {
        return localDatabase.gardenDao().observeGardensByOwner(uid)
    }

    /**
     * The listener is started before the local flow is returned, so rows it writes for this garden
     * show up as new emissions of that flow.
     */
    override fun observePlantsForGarden(gardenUid: String): Flow<List<Plant>?> {
        remoteDatabase.beginListeningForGarden(Plant::class.java, gardenUid)
        return localDatabase.plantDao().observePlantsByGarden(gardenUid)
    }

    /**
     * The remote listener is keyed by parent and garden, but the local query filters by parentUid
     * alone.
     */
    override fun observePlantsByParent(parentUid: String, gardenUid: String): Flow<List<Plant>?> {
        remoteDatabase.beginListeningForParent(parentUid, gardenUid, Plant::class.java)
        return localDatabase.plantDao().observePlantsByParent(parentUid)
    }

    override fun observeAreasForGarden(gardenUid: String): Flow<List<Area>?> {
        remoteDatabase.beginListeningForGarden(Area::class.java, gardenUid)
        return localDatabase.areaDao().observeAreasByGarden(gardenUid)
    }

    override fun observeShapesForGarden(gardenUid: String): Flow<List<Shape>?> {
        remoteDatabase.beginListeningForGarden(Shape::class.java, gardenUid)
        return localDatabase.shapeDao().observeShapesByGarden(gardenUid)
    }

    /**
     * A single-uid listener paired with the local row; the flow emits null while no matching row
     * exists.
     */
    override fun observeShape(uid: String): Flow<Shape?> {
        remoteDatabase.beginListeningForUid(Shape::class.java, uid)
        return localDatabase.shapeDao().observeShape(uid)
    }

    override fun observeTag(uid: String): Flow<Tag?> {
        remoteDatabase.beginListeningForUid(Tag::class.java, uid)
        return localDatabase.tagDao().observeTag(uid)
    }

    override fun observeTagsByParent(parentUid: String, gardenUid: String): Flow<List<Tag>?> {
        remoteDatabase.beginListeningForParent(parentUid, gardenUid, Tag::class.java)
        return localDatabase.tagDao().observeTagsByParent(parentUid)
    }

    /**
     * The event flows are typed as non-null lists, unlike the plant, area and shape ones.
     */
    override fun observeTimelineEventsForGarden(gardenUid: String): Flow<List<TimelineEvent>> {
        remoteDatabase.beginListeningForGarden(TimelineEvent::class.java, gardenUid)
        return localDatabase.timelineEventDao().observeTimelineEventByGarden(gardenUid)
    }

    override fun observeTimelineEventsByParent(
        parentUid: String,
        gardenUid: String
    ): Flow<List<TimelineEvent>> {
        remoteDatabase.beginListeningForParent(parentUid, gardenUid, TimelineEvent::class.java)
        return localDatabase.timelineEventDao().observeTimelineEventsByParent(parentUid)
    }

    override fun observeTimelineEvent(eventUid: String): Flow<TimelineEvent?> {
        remoteDatabase.beginListeningForUid(TimelineEvent::class.java, eventUid)
        return localDatabase.timelineEventDao().observeTimelineEvent(eventUid)
    }

    override fun observeUser(userUid: String): Flow<User?> {
        return localDatabase.userDao().observeUserByUid(userUid)
    }

    /**
     * Order matters here. Existing remote listeners are removed and the sync manager is stopped
     * before this user's listeners are registered, so listeners from an earlier session do not run
     * alongside the new ones. Sync restarts last.
     */
    override fun startSync(userUid: String, userType: UserType) {
        remoteDatabase.removeListeners()

        (syncManager as RealSyncManagerVer1).stopSync()

        // Open gardens, gardens the user owns, edits or reads, and the user's own info
        remoteDatabase.beginListeningForSharedChanges(userUid)

        syncManager.startSync()
    }

    /**
     * Unlike the other create methods, this one suspends on the IO dispatcher until the insert is
     * done before returning the uid. One `now` value fills every timestamp field. The map records
     * the creating user's uid against that instant in milliseconds.
     */
    override suspend fun createNewGarden(uid: String): String {
        return withContext(ioDispatcher) {
            val garden = timeSource.now().let { now -> Garden(DataUtil.generateRandomString(), Status.draft, now, null, now, null, mapOf(uid to now.time), null, null, false, null, null, null, now, null, null, null) }
            localDatabase.gardenDao().insertIfNotExists(garden)
            logAddStarted(garden)
            garden.uid
        }
    }

    /**
     * Passes the user's own clientTimestamp, so the timestamp is kept. If the user is still a
     * draft, saveDraft true turns it into a normal, first-push document; otherwise it is marked
     * for push.
     */
    override fun createNewUser(user: User) {
        scope.launch {
            prepareForSave(user, user.clientTimestamp, true)
            localDatabase.userDao().insertIfMissing(user)
            syncManager.enqueueDocuments()
        }
    }

    /**
     * The uid and timestamp are produced synchronously and the insert is launched, so a caller
     * that reads straight after this returns may not yet see the plant row.
     */
    override fun createNewPlant(parentUid: String, parentType: String, gardenUid: String): String {
        val timestamp = timeSource.getCurrentTime()
        val plant = Plant.Companion.createDraft(DataUtil.generateRandomString(), timestamp, parentUid, parentType, gardenUid, false)

        scope.launch {
            createNewPlant(plant)
        }

        logAddStarted(plant)

        return plant.uid
    }

    /**
     * A new tag starts as a draft with the same created and client timestamp and an empty page
     * list.
     */
    override fun createNewTag(parentUid: String, gardenUid: String): String {
        val timestamp = timeSource.getCurrentTime()
        val tag = Tag(
            DataUtil.generateRandomString(),
            Status.draft,
            timestamp,
            null,
            timestamp,
            parentUid,
            gardenUid,
            null,
            mutableListOf<TagPage>()
        )

        scope.launch {
            createNewTag(tag)
        }

        logAddStarted(tag)

        return tag.uid
    }

    /**
     * Built as a journal entry under the given parent; the insert is launched and the uid returned
     * at once.
     */
    override fun createNewEventFor(parentUid: String, gardenUid: String, parentType: ParentType, name: String): String {
        val clientTimestamp = timeSource.getCurrentTime()
        val timelineEvent = TimelineEvent.createJournalEntry(DataUtil.generateRandomString(), clientTimestamp, parentUid, gardenUid, parentType, name)
        scope.launch {
            createNewEventFor(timelineEvent)
        }
        logAddStarted(timelineEvent)
        return timelineEvent.uid
    }

    override fun createNewEventForGarden(gardenUid: String, name: String): String {
        val clientTimestamp = timeSource.getCurrentTime()
        // For a garden event the garden is also the parent
        val timelineEvent = TimelineEvent.createJournalEntry(DataUtil.generateRandomString(), clientTimestamp, gardenUid, gardenUid, ParentType.garden, name)
        scope.launch {
            createNewEventForGarden(timelineEvent)
        }
        logAddStarted(timelineEvent)

        return timelineEvent.uid
    }

    /**
     * Always stamped with the current time and saveDraft true, then written locally and queued for
     * sync.
     */
    override fun updateUser(uid: String, updatedUser: User) {
        scope.launch {
            prepareForSave(updatedUser, timeSource.getCurrentTime(), true)
            localDatabase.update(User::class.java, updatedUser)
            syncManager.enqueueDocuments()
        }
    }

    /**
     * Emits false at once when no user uid is known. Otherwise combine emits only after both the
     * review-date flow and the plant-count flow have produced a value, and then re-emits whenever
     * either one changes.
     */
    @ExperimentalCoroutinesApi
    override fun userCanReviewApp(): Flow<Boolean> {
        val currentUid = userManager.userUid ?: return flowOf(false)
        // Review is allowed when no request has been stored, or when about a month has passed
        // since the stored one.
        val reviewAllowed = userCanReviewApp((preferences as RealPreferences).lastReviewRequestFlow)
        // flatMapLatest restarts the plant count query whenever the user's garden list changes.
        // At least 3 named plants are needed, so 2 gives false.
        val hasEnoughPlants = localDatabase.gardenDao()
            .observeGardenUidsForUser(currentUid)
            .flatMapLatest { gardenUids ->
                userHasGardenPlantCountOver(gardenUids, 3)
            }
        return combine(reviewAllowed, hasEnoughPlants) { allowed, enoughPlants -> allowed && enoughPlants }
    }

    override fun updateTag(uid: String, tag: Tag, images: List<Image>?, saveDraft: Boolean) {
        updateItem(tag, images, Tag::class.java, saveDraft)
    }

    /**
     * One timestamp is shared by the document and its images, so they carry the same
     * clientTimestamp. With a null document only the images are written. enqueueDocuments runs
     * once, after all local writes.
     */
    override fun updateItem(document: Document?, images: List<Image>?, cls: Class<out Document>, saveDraft: Boolean) {
        scope.launch {
            val timestamp = timeSource.getCurrentTime()
            // With no document only the images are saved.
            document?.let {
                prepareForSave(it, timestamp, saveDraft)
                localDatabase.update(cls, it)
            }
            images?.let { updateImages(it, timestamp) }
            syncManager.enqueueDocuments()
        }
    }

    override fun updateShapeContent(
        shapeUid: String,
        content: ShapeContent?,
        images: List<Image>?,
        cls: Class<out Document>
    ) {
        // The content is saved, then its shape takes its name and image, and an area's plants
        // take its name.
        scope.launch {
            // A null image list is passed on as an empty list, and the arguments go to the suspend
            // overload in a different order.
            updateShapeContent(cls, content, images ?: emptyList(), shapeUid)
        }
    }

    /**
     * The content is reloaded by uid, so its stored state is used rather than the passed-in
     * object; if no row is found, only enqueueDocuments runs. Draft images are always removed.
     * Content that was never saved (still draft) is deleted outright, while saved content is reset
     * to normal and written back.
     */
    override fun discardChangesToShapeContent(content: ShapeContent) {
        scope.launch {
            with(localDatabase.getShapeContentDao(content.javaClass)) {
                findByUid(content.uid)?.run {
                    val prevStatus = status
                    deleteDraftDiskImagesFor(content.uid)
                    if (prevStatus == Status.draft)  {
                        localDatabase.delete(this)
                    } else {
                        status = Status.normal
                        updateDocument(this)
                    }
                }
            }
            syncManager.enqueueDocuments()
        }
    }

    /**
     * Writes the shapes through updateItems without calling prepareForSave or enqueueDocuments
     * here.
     */
    override fun updateShapes(shapes: List<Shape>) {
        scope.launch {
            updateItems(Shape::class.java, shapes)
        }
    }

    override fun updateSubscriptions(
        userUid: String,
        subscriptions: Map<String, Any>
    ) {
        scope.launch {
            // The subscriptions are verified and written remotely by the server, so the user is
            // not marked for push.
            localDatabase.userDao().updateSubscriptions(subscriptions, userUid)
        }
    }

    /**
     * This and the next two calls only forward to the server functions and suspend until they
     * return.
     */
    override suspend fun deleteUser() = serverFunctions.deleteUser()

    override suspend fun askAssistant(
        uid: String,
        type: ModelType,
        messages: List<Map<String, String>>
    ) = serverFunctions.askAssistant(uid, type, messages)

    override suspend fun revokeAppleSignIn(refreshToken: String) =
        serverFunctions.revokeSiginWithApple(refreshToken)

    /**
     * Tables are cleared before disk files are deleted. The work is launched, so the caller cannot
     * tell when it has finished.
     */
    override fun clearUserData() {
        scope.launch {
            localDatabase.clearAllTables()
            diskStorage.deleteAll()
        }
    }

    /**
     * When gardenUid is null, parentUid is passed as the garden uid. The name is copied from the
     * template shape, or is empty when there is none.
     */
    override fun addShape(
        parentUid: String,
        imageName: String?,
        gardenUid: String?,
        shapeType: ShapeType,
        position: PointD?,
        shape: Shape?
    ): String {
        val newShape = shapeFactory.createShape(parentUid, gardenUid, shapeType, position, shape)

        scope.launch { addShape(newShape, shapeType, gardenUid ?: parentUid, parentUid, shape?.name ?: "") }

        logAddStarted(newShape)

        return newShape.uid
    }

    /**
     * A draft image row is built here, while reading the file behind the uri and storing it
     * happens in the launched addImage overload; the uid is returned before that completes.
     */
    override fun addImage(uri: Uri, parentUid: String, gardenUid: String, imageType: ImageHelper.ImageType): String {
        val timestamp = timeSource.getCurrentTime()
        val image = Image(
            DataUtil.generateRandomString(),
            Status.draft,
            timestamp,
            null,
            timestamp,
            parentUid,
            gardenUid,
            null,
            false,
            null,
            imageType
        )

        scope.launch {
            addImage(uri, image)
        }

        return image.uid
    }

    /**
     * Only drafts of the Shape class are discarded for the garden.
     */
    override fun discardChangesToItemsForGarden(gardenUid: String) {
        scope.launch { localDatabase.discardDrafts(Shape::class.java, gardenUid) }
    }

    /**
     * The status is taken from the passed object, not reloaded. A draft that was never saved loses
     * its row and all its images and logs a cancel event. A saved item keeps its row and loses
     * only draft images; for a Shape, when discardContent is true, its content is rewritten from
     * the shape using the shape's own timestamp.
     */
    override fun discardChangesToItem(item: Document, discardContent: Boolean) {
        scope.launch {
            if (item.status == Status.draft) {
                localDatabase.delete(item)
                deleteAllDiskImagesFor(item.uid)
                logAddCancelled(item)
            } else {
                deleteDraftDiskImagesFor(item.uid)
                if (discardContent && item is Shape) updateContentAndTimestampFromShape(item)
            }
        }
    }

    override fun deleteItem(cls: Class<out Document>, uid: String) {
        scope.launch {
            deleteItemBlock(cls, uid)
        }
    }

    // A shape's content shares the shape's uid
    override fun deleteShapeAndContent(cls: Class<out Document>, uid: String) {
        // Runs deleteShapeAndContentBlock in the scope, so the caller returns before anything is
        // deleted.
        scope.launch {
            deleteShapeAndContentBlock(cls, uid)
        }
    }

    override fun setSessionStart(uid: String, sessionStart: SessionStart) = updateSessionStart(uid, sessionStart)

    /**
     * PushStatus.push is passed straight to the DAO instead of going through prepareForSave.
     */
    override fun updateSessionStart(uid: String, sessionStart: SessionStart) {
        scope.launch {
            localDatabase.userDao().updateSessionStart(sessionStart, PushStatus.push, uid)
            syncManager.enqueueDocuments()
        }
    }

    /**
     * For each uid, the image-file record and the files on disk are removed; the image document
     * rows are left untouched.
     */
    suspend fun deleteDiskImages(imageUids: List<String>) {
        for (imageUid in imageUids) {
            localDatabase.imageFileDao().delete(imageUid)
            diskStorage.deleteImages(imageUid)
        }
    }

    internal suspend fun deleteAllDiskImagesFor(parentUid: String) {
        // first() takes the current snapshot of the query and ignores later changes; images of
        // every status are included.
        val images = localDatabase.imageDao().getImagesByParentUid(parentUid).first()
        deleteDiskImages(images.map { it.uid })
    }

    internal suspend fun deleteDraftDiskImagesFor(parentUid: String) {
        val images = localDatabase.imageDao().getImagesByParentUid(parentUid).first()
        // Only images still in draft status are removed, so files of images that have been saved
        // remain.
        deleteDiskImages(images.filter { it.status == Status.draft }.map { it.uid })
    }

    /**
     * All images are prepared before any is written. prepareForSave changes only draft status, so
     * a deleted image keeps its deleted status: its row is still updated with a push status, and
     * only its file record and disk files are removed.
     */
    internal suspend fun updateImages(images: List<Image>, date: Date) {
        for (image in images) {
            prepareForSave(image, date, true)
        }
        images.forEach { localDatabase.imageDao().updateDocument(it) }
        images.filter { it.status == Status.deleted }.forEach { image ->
            localDatabase.imageFileDao().delete(image.uid)
            diskStorage.deleteImages(image.uid)
        }
    }

    /**
     * Uses the current time. A plant shape updates its plant (including size) and an area shape
     * updates its area. Any other type only enqueues and returns early, before the missing-record
     * check. A NoRecord result is logged as an error with the shape's uid and type label.
     */
    override suspend fun updateContentFromShape(shape: Shape) {
        val timestamp = timeSource.getCurrentTime()
        val result = when (shape.type) {
            ShapeType.plant -> localDatabase.plantDao()
                .updateFromShapeIfChanged(shape.uid, shape.getPlantSize(), timestamp, shape.status, shape.pushStatus)
            ShapeType.area -> localDatabase.areaDao()
                .updateFromShapeIfChanged(shape.uid, timestamp, shape.status, shape.pushStatus)
            else -> {
                syncManager.enqueueDocuments()
                return
            }
        }
        if (result == DaoUpdateResult.NoRecord) {
            logger?.logEvent(
                logTag(),
                Exception(CrashlyticsLogger.contentRecordMissing),
                null,
                EventLevel.error,
                mapOf(
                    CrashlyticsKey.uid to shape.uid,
                    CrashlyticsKey.model to shape.type.label
                )
            )
        }
        syncManager.enqueueDocuments()
    }

    /**
     * Stamps the content with the shape's own clientTimestamp rather than the current time. Other
     * shape types give NotNeeded. A missing record is returned to the caller but not logged.
     */
    internal suspend fun updateContentAndTimestampFromShape(shape: Shape): DaoUpdateResult {
        val timestamp = shape.clientTimestamp
        val result = when (shape.type) {
            ShapeType.plant -> localDatabase.plantDao()
                .updateFromShapeIfChanged(shape.uid, shape.getPlantSize(), timestamp, shape.status, shape.pushStatus)
            ShapeType.area -> localDatabase.areaDao()
                .updateFromShapeIfChanged(shape.uid, timestamp, shape.status, shape.pushStatus)
            else -> DaoUpdateResult.NotNeeded
        }
        syncManager.enqueueDocuments()
        return result
    }

    // A saved draft becomes a normal document pushed for the first time; anything else is pushed again
    fun prepareForSave(document: Document, date: Date, saveDraft: Boolean) {
        // A draft saved with saveDraft false stays a draft and keeps its push status; only the
        // timestamp below changes. Analytics branches compare the exact runtime class, so a
        // subclass of a listed type logs nothing.
        if (document.status == Status.draft) {
            if (saveDraft) {
                document.status = Status.normal
                document.pushStatus = PushStatus.firstPush
                when (document.javaClass) {
                    Garden::class.java -> analyticsLogger?.logEvent(AnalyticsEvent.addGardenSuccess, null)
                    Plant::class.java -> analyticsLogger?.logEvent(AnalyticsEvent.addPlantSuccess, null)
                    Area::class.java -> analyticsLogger?.logEvent(AnalyticsEvent.addAreaSuccess, null)
                    Shape::class.java -> {
                        analyticsLogger?.logEvent(AnalyticsEvent.addShapeSuccess, null)
                        when ((document as Shape).type) {
                            ShapeType.plant -> analyticsLogger?.logEvent(AnalyticsEvent.shapePlantAddSuccess, null)
                            ShapeType.boundary -> analyticsLogger?.logEvent(AnalyticsEvent.mapCreateSuccess, null)
                            ShapeType.area -> analyticsLogger?.logEvent(AnalyticsEvent.shapeAreaAddSuccess, null)
                            else -> {}
                        }
                    }
                    TimelineEvent::class.java -> analyticsLogger?.logEvent(AnalyticsEvent.timelineEventAddSuccess, null)
                    User::class.java -> {}
                }
            }
        } else {
            document.pushStatus = PushStatus.push
        }
        // Set in every case, including for a draft that is not being saved.
        document.clientTimestamp = date
    }

    /**
     * Called right after a create method builds its document, before the launched insert has run.
     * Classes with no branch, such as Tag, log nothing.
     */
    fun logAddStarted(document: Document) {
        when (document.javaClass) {
            Garden::class.java -> analyticsLogger?.logEvent(AnalyticsEvent.addGardenStarted, null)
            Plant::class.java -> analyticsLogger?.logEvent(AnalyticsEvent.addPlantStarted, null)
            Area::class.java -> analyticsLogger?.logEvent(AnalyticsEvent.addAreaStarted, null)
            Shape::class.java -> {
                analyticsLogger?.logEvent(AnalyticsEvent.addShapeStarted, null)
                when ((document as Shape).type) {
                    ShapeType.plant -> analyticsLogger?.logEvent(AnalyticsEvent.shapePlantAddStarted, null)
                    ShapeType.boundary -> analyticsLogger?.logEvent(AnalyticsEvent.mapCreateStarted, null)
                    ShapeType.area -> analyticsLogger?.logEvent(AnalyticsEvent.shapeAreaAddStarted, null)
                    else -> {}
                }
            }
            TimelineEvent::class.java -> analyticsLogger?.logEvent(AnalyticsEvent.timelineEventAddStarted, null)
            User::class.java -> {}
        }
    }

    /**
     * Called from discardChangesToItem only when a never-saved draft is thrown away.
     */
    internal fun logAddCancelled(document: Document) {
        when (document.javaClass) {
            Garden::class.java -> analyticsLogger?.logEvent(AnalyticsEvent.addGardenCancelled, null)
            Plant::class.java -> analyticsLogger?.logEvent(AnalyticsEvent.addPlantCancelled, null)
            Area::class.java -> analyticsLogger?.logEvent(AnalyticsEvent.addAreaCancelled, null)
            Shape::class.java -> {
                analyticsLogger?.logEvent(AnalyticsEvent.addShapeCancelled, null)
                when ((document as Shape).type) {
                    ShapeType.plant -> analyticsLogger?.logEvent(AnalyticsEvent.shapePlantAddCancelled, null)
                    ShapeType.boundary -> analyticsLogger?.logEvent(AnalyticsEvent.mapCreateCancelled, null)
                    ShapeType.area -> analyticsLogger?.logEvent(AnalyticsEvent.shapeAreaAddCancelled, null)
                    else -> {}
                }
            }
            TimelineEvent::class.java -> analyticsLogger?.logEvent(AnalyticsEvent.timelineEventAddCancelled, null)
            User::class.java -> {}
        }
    }

}

/**
 * Null means no review has been requested yet, so the result is true. Otherwise the gap is in
 * milliseconds and must be strictly greater than the threshold; a gap exactly equal to it gives
 * false. The current time is read only when the source emits.
 */
internal fun Repository.userCanReviewApp(source: Flow<Date?>): Flow<Boolean> {
    return source.map { lastReviewDate ->
        lastReviewDate == null || timeSource.now().time - lastReviewDate.time > 2629800000 // Roughly one month
    }
}

/**
 * Emits true only when the latest values of both flows are true, and waits until each has emitted
 * once.
 */
internal fun userCanReviewApp(
    userHasMinimumPlantCount: Flow<Boolean>,
    userCanReviewApp: Flow<Boolean>
): Flow<Boolean> = combine(userHasMinimumPlantCount, userCanReviewApp) { a, b -> a && b }

/**
 * Despite the name, the check is >=: a count of 3 with min 3 gives true.
 */
internal fun Repository.userHasGardenPlantCountOver(
    gardenIds: List<String?>,
    min: Int
): Flow<Boolean> {
    return localDatabase.plantDao().getNamedPlantCount(gardenIds).map { it >= min }
}
