/*
 * Uploads image bytes to Firebase Storage and reports success as a Boolean, resolving a full-size
 * reference from the contents argument, then awaiting the upload; a StorageException is logged as
 * a warning and returned as false.
 */
package uk.co.tordalor.cybelor.data

import com.google.firebase.storage.StorageException
import kotlinx.coroutines.tasks.await
import okio.BufferedSource
import uk.co.tordalor.cybelor.utils.image.ImageHelper
import uk.co.tordalor.cybelor.utils.log.CrashlyticsLogger
import uk.co.tordalor.cybelor.utils.log.EventLevel
import uk.co.tordalor.cybelor.utils.log.Logger

/**
 * Concrete implementation of a remote storage object for Firebase Storage
 */
class FirebaseStorage(logger: CrashlyticsLogger?) : RemoteStorage {
    /**
     * The logger to use for reporting events
     */
    val logger: Logger? = logger

    /**
     * @see RemoteStorage.uploadImage
     */
    override suspend fun uploadImage(contents: String?, options: BufferedSource): Boolean {
        // With no reference, no upload is attempted.
        val  imageFile =
            StorageHelper.getImageReference(contents, ImageHelper.ImageSize.full) ?: return false

        return try {
            // readByteArray buffers the whole remaining source in memory.
            val uploadTask = imageFile.putBytes(options.readByteArray())
            uploadTask.await()

            true
        } catch (exception: StorageException) {
            // Only StorageException is caught; other exceptions reach the caller.
            logger?.logEvent(FirebaseStorage::class.simpleName, exception, CrashlyticsLogger.storageUploadError, EventLevel.warn, null)
            false
        }
    }
}
