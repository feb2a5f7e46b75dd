/*
 * Marks a document for deletion: its drafts are removed, its row is set to push with deleted
 * status, its images are cleared from disk and database, and then document sync is queued.
 */
package uk.co.tordalor.cybelor.data

import uk.co.tordalor.cybelor.model.PushStatus
import uk.co.tordalor.cybelor.model.Status
import uk.co.tordalor.cybelor.utils.time.TrueTime

internal suspend fun Repository.deleteItemBlock(
    modelClass: Class<*>,
    itemId: String,
) {
    // The item row and its orphaned images get this same timestamp.
    val now = (timeSource as TrueTime).now()

    val contentDao = localDatabase.getDocumentDao(modelClass)

    contentDao.deleteDrafts(itemId)
    contentDao.updatePushStatus(
        itemId,
        now,
        PushStatus.push,
        Status.deleted
    )
    deleteAllDiskImagesFor(itemId)
    localDatabase.imageDao().deleteDraftsByParent(itemId)
    // Delete any orphaned images for this item
    localDatabase.imageDao().deleteOrphanedImages(
        itemId,
        now,
        PushStatus.push,
        Status.deleted
    )
    syncManager.enqueueDocuments()
}
