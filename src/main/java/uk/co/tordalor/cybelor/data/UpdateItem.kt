/*
 * Prepares a nullable document with the current time, saves it through its class's DAO, and
 * enqueues sync even when null.
 */
package uk.co.tordalor.cybelor.data

import uk.co.tordalor.cybelor.model.Document

internal suspend fun Repository.updateItem(modelClass: Class<*>, document: Document?) {
    val now = timeSource.now()

    val dao = this.localDatabase.getDocumentDao(modelClass)

    document?.let { item ->
        prepareForSave(item, now, true)
        dao.updateDocument(item)
    }

    syncManager.enqueueDocuments()
}
