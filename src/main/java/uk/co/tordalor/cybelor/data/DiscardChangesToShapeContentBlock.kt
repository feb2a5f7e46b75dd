package uk.co.tordalor.cybelor.data

import uk.co.tordalor.cybelor.model.PushStatus
import uk.co.tordalor.cybelor.model.ShapeContent
import uk.co.tordalor.cybelor.model.Status
import uk.co.tordalor.cybelor.utils.time.TrueTime

internal suspend fun Repository.discardChangesToShapeContentBlock(
    item: ShapeContent
) {

    val itemId = item.uid

    val contentDao = localDatabase.getShapeContentDao(item.javaClass)
    val deletedCount = contentDao.deleteDrafts(itemId)
    // The shape is marked deleted only when deleteDrafts reports at least one row. A zero count
    // leaves the shape untouched.
    if (deletedCount > 0) {
        logAddCancelled(item)

        // Mark the shape as a deletion still to be pushed
        with(localDatabase.shapeDao()) {
            deleteDrafts(itemId)

            // Throws ClassCastException unless the time source is a TrueTime.
            val now = (timeSource as TrueTime).now()
            updatePushStatus(
                itemId,
                now,
                PushStatus.push,
                Status.deleted
            )
        }
    }

    // Draft images are handled whatever the count was.
    deleteDraftDiskImagesFor(itemId)

    val imageDao = localDatabase.imageDao()
    imageDao.deleteDraftsByParent(itemId)

}
