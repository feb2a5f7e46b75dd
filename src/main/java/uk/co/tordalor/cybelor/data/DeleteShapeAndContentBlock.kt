/*
 * Marks a shape and its content for deletion. Both records use the same shapeId, and the content
 * dao is chosen by modelClass. Each record loses its drafts and is set to push with deleted status
 * at one shared time. Images for the id are then cleared and document sync is queued.
 */
package uk.co.tordalor.cybelor.data

import uk.co.tordalor.cybelor.model.PushStatus
import uk.co.tordalor.cybelor.model.Status
import uk.co.tordalor.cybelor.utils.time.TrueTime

internal suspend fun Repository.deleteShapeAndContentBlock(
    modelClass: Class<*>,
    shapeId: String,
) {

    val now = (timeSource as TrueTime).now()

    with(localDatabase.shapeDao()) {

        deleteDrafts(shapeId)
        updatePushStatus(
            shapeId,
            now,
            PushStatus.push,
            Status.deleted
        )
    }

    val contentDao = localDatabase.getShapeContentDao(modelClass)

    contentDao.deleteDrafts(shapeId)
    contentDao.updatePushStatus(
        shapeId,
        now,
        PushStatus.push,
        Status.deleted
    )
    deleteAllDiskImagesFor(shapeId)
    localDatabase.imageDao().deleteDraftsByParent(shapeId)
    // Delete any orphaned images for this item
    localDatabase.imageDao().deleteOrphanedImages(
        shapeId,
        now,
        PushStatus.push,
        Status.deleted
    )
    // Sync is queued only after every local change above has been written.
    syncManager.enqueueDocuments()
}
