/*
 * Throws away a document's unsynced edits. Draft images are always removed from disk and database.
 * The document's own drafts are deleted only when removeUnsyncedRecord is true, and an add is
 * logged as cancelled if any row went.
 */
package uk.co.tordalor.cybelor.data

import uk.co.tordalor.cybelor.model.Document

internal suspend fun Repository.discardChangesToItemBlock(
    item: Document,
    removeUnsyncedRecord: Boolean
) {
    val itemId = item.uid

    // A positive count from deleteDrafts logs the add as cancelled.
    if (removeUnsyncedRecord) {
        val contentDao = localDatabase.getDocumentDao(item.javaClass)
        val deletedCount = contentDao.deleteDrafts(item.uid)

        if (deletedCount > 0) logAddCancelled(item)

    }

    deleteDraftDiskImagesFor(itemId)

    val imageDao = localDatabase.imageDao()
    imageDao.deleteDraftsByParent(itemId)
}
