package uk.co.tordalor.cybelor.imageManager.disk

import android.net.Uri
import okio.BufferedSource
import uk.co.tordalor.cybelor.utils.image.ImageHelper.ImageSize

/**
 * The images kept on this device, one file for each uid and size. RealImageManager keeps one in a static field.
 */
interface DiskStorage {

    /**
     * The stored image of the uid in the size, or null when there is none.
     */
    fun getImage(uid: String, size: ImageSize): BufferedSource?

    /**
     * Deletes the stored files of every size for the uid; true if any was deleted.
     */
    fun deleteImages(uid: String): Boolean

    /**
     * Deletes every stored image.
     */
    fun deleteAll()

    /**
     * Stores the image at imageUri, resized for the size, as the uid's file, and returns that file's Uri; null when
     * the image could not be loaded.
     */
    suspend fun resizeBitmap(imageUri: Uri, uid: String, size: ImageSize): Uri?
}
