/*
 * Saves a new image: a full-size copy goes to disk, then the image document and a not-ready upload
 * record are written.
 */
package uk.co.tordalor.cybelor.data

import android.net.Uri
import uk.co.tordalor.cybelor.model.Image
import uk.co.tordalor.cybelor.model.ImageFile
import uk.co.tordalor.cybelor.model.UploadStatus
import uk.co.tordalor.cybelor.utils.image.ImageHelper

suspend fun Repository.addImage(imageUri: Uri, image: Image) {
    val uid = image.uid
    // A null diskStorage skips the resize, but both database writes below still run.
    imageManager.diskStorage?.resizeBitmap(imageUri, uid, ImageHelper.ImageSize.full)
    localDatabase.imageDao().updateDocument(image)
    localDatabase.imageFileDao().insert(ImageFile(uid, UploadStatus.notReady))
}
