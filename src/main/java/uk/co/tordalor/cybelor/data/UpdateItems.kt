/*
 * Saves a batch of documents that share one time value. All items are prepared first, then each is
 * written. Shapes also refresh their content record, and sync is enqueued after every write.
 */
package uk.co.tordalor.cybelor.data

import uk.co.tordalor.cybelor.model.Document
import uk.co.tordalor.cybelor.model.Shape
import uk.co.tordalor.cybelor.utils.log.CrashlyticsKey
import uk.co.tordalor.cybelor.utils.log.CrashlyticsLogger
import uk.co.tordalor.cybelor.utils.log.EventLevel

internal suspend fun Repository.updateItems(modelClass: Class<*>, items: List<Document>) {
    val now = timeSource.now()

    val dao = this.localDatabase.getDocumentDao(modelClass)

    // Preparing every item before any write gives all of them the same now.
    for (item in items) {
        prepareForSave(item, now, true)
    }

    for (item in items) {
        if (modelClass == Shape::class.java) {
            val shapeContentUpdateResult = updateContentAndTimestampFromShape(item as Shape)
            // NoRecord means no content row matched the shape. It is logged with the uid, and the
            // shape is still written.
            if (shapeContentUpdateResult == DaoUpdateResult.NoRecord) {
                this.logger?.logEvent(
                    Repository.logTag(),
                    Exception(CrashlyticsLogger.contentRecordMissing),
                    null, EventLevel.error,
                    mapOf(
                        CrashlyticsKey.uid to item.uid
                    )
                )
            }
        }

        dao.updateDocument(item)

        syncManager.enqueueDocuments()
    }
}
