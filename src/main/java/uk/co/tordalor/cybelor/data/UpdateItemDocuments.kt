/*
 * Same as the single-document update, except that the caller chooses the flag passed to
 * prepareForSave and the given images are saved with the same time before sync is enqueued.
 */
package uk.co.tordalor.cybelor.data

import uk.co.tordalor.cybelor.model.Document
import uk.co.tordalor.cybelor.model.Image

internal suspend fun Repository.updateItem(
    modelClass: Class<*>,
    document: Document?,
    images: List<Image>,
    markUpdated: Boolean
) {
    val now = timeSource.now()

    val dao = this.localDatabase.getDocumentDao(modelClass)

    document?.let { item ->
        prepareForSave(item, now, markUpdated)
        dao.updateDocument(item)
    }

    updateImages(images, now)

    syncManager.enqueueDocuments()
}
