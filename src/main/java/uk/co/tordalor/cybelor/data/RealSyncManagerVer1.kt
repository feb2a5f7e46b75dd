/*
 * Keeps local documents and image files in step with remote storage by running two serial queues
 * in a coroutine scope. startSync fills the push queue with the uids of every listed model type
 * and the upload queue with image files waiting upload, then collects connectivity to restart both
 * queues on each change to a connected state. In each queue pushNext or uploadNext sets a busy
 * flag and launches one job, and that job clears the flag and calls the next step. A pushed Image
 * queues its file for upload, while any other pushed document queues its images for push.
 */
package uk.co.tordalor.cybelor.data

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext
import java.io.IOException
import uk.co.tordalor.cybelor.data.SyncManager.QueueItem
import uk.co.tordalor.cybelor.imageManager.disk.DiskStorage
import uk.co.tordalor.cybelor.model.Area
import uk.co.tordalor.cybelor.model.Document
import uk.co.tordalor.cybelor.model.Garden
import uk.co.tordalor.cybelor.model.Image
import uk.co.tordalor.cybelor.model.Plant
import uk.co.tordalor.cybelor.model.Shape
import uk.co.tordalor.cybelor.model.Tag
import uk.co.tordalor.cybelor.model.TimelineEvent
import uk.co.tordalor.cybelor.model.UploadStatus
import uk.co.tordalor.cybelor.model.User
import uk.co.tordalor.cybelor.utils.image.ImageHelper
import uk.co.tordalor.cybelor.utils.log.CrashlyticsKey
import uk.co.tordalor.cybelor.utils.log.CrashlyticsLogger
import uk.co.tordalor.cybelor.utils.log.EventLevel
import uk.co.tordalor.cybelor.utils.log.LogTags
import uk.co.tordalor.cybelor.utils.log.Logger
import uk.co.tordalor.cybelor.utils.system.Connectivity

class RealSyncManagerVer1(
    coroutineContext: CoroutineContext,
    private val connectivity: Connectivity,
    private val localDatabase: LocalDatabase,
    private val remoteDatabase: RemoteDatabase,
    private val diskStorage: DiskStorage,
    private val remoteStorage: RemoteStorage,
    private val logger: Logger,
) : SyncManager {

    /**
     * SupervisorJob stops one failing push or upload coroutine from cancelling the scope or its
     * siblings.
     */
    private val scope: CoroutineScope = CoroutineScope(coroutineContext + SupervisorJob())
    /**
     * The head item stays in the list while it is being pushed and is removed only when pushItem
     * finishes with it.
     */
    private val pushQueue: ArrayList<QueueItem> = arrayListOf()
    private val uploadQueue: ArrayList<String> = arrayListOf()
    /**
     * True while a pushItem coroutine is running; pushItem clears it and then calls pushNext, so
     * at most one push is launched at a time.
     */
    private var pushing = false
    private var uploading = false
    /**
     * A retryable item goes back on the queue while retryCount is below 3, so it gets four
     * attempts in all.
     */
    private val maxRetries = 3

    private lateinit var syncJob: Job
    private var started = false

    override fun startSync() {
        // Set before launching so that the enqueueItem calls made by the enqueue steps are
        // accepted.
        started = true
        syncJob = scope.launch {
            enqueueDocuments()
            enqueueImageFiles()
            // This suspends for as long as the connectivity flow keeps emitting, which keeps
            // syncJob active.
            collectConnectivity()
        }
    }

    /**
     * Items already queued stay queued, but nothing new is queued until sync starts again.
     */
    override fun stopSync() {
        started = false
        // The guard lets stopSync be called before startSync has ever run.
        if (::syncJob.isInitialized) syncJob.cancel()
    }

    private suspend fun pushItem(item: QueueItem) {
        val doc = localDatabase.getDocumentDao(item.model).getDrafts(item.uid)
        if (doc == null) {
            logger.logEvent(
                LogTags.tag(RealSyncManagerVer1::class.java),
                Exception(CrashlyticsLogger.localDbGetError),
                null, EventLevel.error,
                mapOf(
                    CrashlyticsKey.uid to item.uid,
                    CrashlyticsKey.model to item.model.simpleName,
                )
            )
        } else {
            // On a failed push the method returns early, so no images and no upload are queued for
            // that document.
            when (val result = remoteDatabase.setDoc(doc)) {
                is Success -> {
                    clearLocalToPushFlag(doc)
                }
                is PermenentFailure, is RetryableFailure -> {
                    when (result) {
                        is Success -> {
                            throw IllegalArgumentException("Should not be called")
                        }
                        is RetryableFailure -> {
                            // The item is removed and then added again at the tail, so all other
                            // queued items are pushed before the retry; once retryCount reaches
                            // maxRetries the item is dropped.
                            pushQueue.remove(item)
                            if (item.retryCount < maxRetries) {
                                ++item.retryCount
                                pushQueue.add(item)
                            }
                        }
                        is PermenentFailure -> {
                            pushQueue.remove(item)
                        }
                    }
                    pushing = false
                    pushNext()
                    return
                }
            }
        }
        // This is reached after a successful push and also when no draft was found.
        if (item.model == Image::class.java) {
            enqueueUpload(item.uid)
        } else {
            enqueueImages(item)
        }
        // The item is removed only after its follow-up work is queued; until then enqueueItem
        // ignores a repeat of it.
        pushQueue.remove(item)
        pushing = false
        pushNext()
    }

    /**
     * An IOException while reading is logged and treated as no bitmap; in every case the uid
     * leaves the queue and the next upload starts, so this method never retries an upload.
     */
    private suspend fun uploadImageFile(uid: String) {
        val size = ImageHelper.ImageSize.full
        val bitmap = try {
            diskStorage.getImage(uid, size)
        } catch (e: IOException) {
            logger.logEvent(
                LogTags.tag(RealSyncManagerVer1::class.java),
                e,
                CrashlyticsLogger.originalImageUnavailable,
                EventLevel.error,
                mapOf(
                    CrashlyticsKey.uid to uid,
                    CrashlyticsKey.imageSize to size.label,
                )
            )
            null
        }
        if (bitmap != null) {
            val success = remoteStorage.uploadImage(uid, bitmap)
            if (success) {
                // After a failed upload the record is left unchanged, so a later enqueueImageFiles
                // can find it again if it is still waiting.
                localDatabase.imageFileDao().markUploaded(uid)
            }
        }
        uploadQueue.remove(uid)
        uploading = false
        uploadNext()
    }


    /**
     * Clears the local to-push flag for the pushed document; for images the image file
     * record is updated as well.
     */
    @Suppress("UNCHECKED_CAST")
    private suspend fun clearLocalToPushFlag(syncedDocument: Document) {
        localDatabase.getDocumentDao(syncedDocument::class.java as Class<Document>)
            .getDocumentsSince(
                modelId = syncedDocument.uid,
                timestamp = syncedDocument.clientTimestamp,
            )
        // Image documents also update their image file record once the push has succeeded.
        if (syncedDocument is Image) localDatabase.imageFileDao().markQueued(syncedDocument.uid)
    }

    /**
     * Synchronized because enqueueItem is called from several coroutines that all touch pushQueue.
     */
    @Synchronized
    private fun enqueueItem(modelType: Class<out Document>, uid: String) {
        // If the sync manager has not been told to start, ignore this request.
        if (!started) return
        val item = QueueItem(uid, modelType)
        if (!pushQueue.contains(item)) {
            pushQueue.add(item)
        }
        pushNext()
    }


    /**
     * Enqueue the documents of every synced model type for pushing
     */
    override fun enqueueDocuments() {
        scope.launch {

            // Pushes go in queue order, so all User uids come before Garden uids, and so on down
            // this list, except for retries that move to the tail.
            listOf(
                User::class.java,
                Garden::class.java,
                Shape::class.java,
                Area::class.java,
                Plant::class.java,
                TimelineEvent::class.java,
                Tag::class.java,
                Image::class.java,
            ).forEach { modelType ->
                this@RealSyncManagerVer1.localDatabase.getDocumentDao(modelType)
                    .getAllDocuments()
                    .forEach { uid ->
                        enqueueItem(modelType, uid)
                    }
            }
        }
    }

    /**
     * Enqueue the images of the just pushed document that still need pushing.
     */
    private suspend fun enqueueImages(item: QueueItem) {
        // Finds the image documents linked to the pushed document's uid and queues each one as an
        // Image item.
        localDatabase.imageDao().getAllDocuments(item.uid).forEach { image ->
            enqueueItem(Image::class.java, image.uid)
        }
    }

    private suspend fun enqueueUpload(uid: String) {
        if (imageFileCanBeUploaded(uid)) {
            // A uid already waiting is not added again and does not call uploadNext a second time.
            if (!uploadQueue.contains(uid)) {
                uploadQueue.add(uid)
                uploadNext()
            }
        }
    }

    private suspend fun imageFileCanBeUploaded(uid: String): Boolean {
        val imageFile =
            localDatabase.imageFileDao().getImageFile(uid)
        // A missing record gives null, which does not equal waiting, so the result is false.
        return imageFile?.uploadStatus == UploadStatus.waiting
    }


    @Synchronized
    private fun pushNext() {
        // When offline nothing is launched and the queues stay as they are; collectConnectivity
        // calls this again once a connection returns.
        if (connectivity.status.value == Connectivity.Connection.none) return
        if (pushing) return
        // Get the oldest queued model
        pushQueue.firstOrNull()?.let { item ->
            pushing = true
            scope.launch {
                pushItem(item)
            }
        }
    }

    @Synchronized
    private fun uploadNext() {
        if (connectivity.status.value == Connectivity.Connection.none) return
        if (uploading) return
        // Get the oldest queued image file
        uploadQueue.firstOrNull()?.let { uid ->
            uploading = true
            scope.launch {
                uploadImageFile(uid)
            }
        }
    }


    /**
     * Enqueue all image files that are waiting upload
     */
    private suspend fun enqueueImageFiles() {
        // A uid whose Image document is still in the push queue is skipped here, because pushItem
        // queues its upload once that push succeeds. For example, if image "a" is both waiting
        // upload and queued for push, only the push path queues its file.
        localDatabase.imageFileDao()
            .getWaitingUploadUids()
            .filter {uid ->
                pushQueue
                    .filter { it.model == Image::class.java }
                    .map { it.uid }
                    .contains(uid).not()
            }
            .forEach { uid ->
                if (imageFileCanBeUploaded(uid)) {
                    enqueueUpload(uid)
                }
            }
    }

    /**
     * As soon as we have a connection, we start pushing
     */
    private suspend fun collectConnectivity() {
        connectivity
            .status
            .collect { connectionStatus ->
                // While connected, start the push and upload queues
                if (connectionStatus != Connectivity.Connection.none) {
                    pushNext()
                    uploadNext()
                }
            }
    }
}
