package uk.co.tordalor.cybelor.data

import uk.co.tordalor.cybelor.model.PushStatus
import uk.co.tordalor.cybelor.model.Status
import java.util.Date

/**
 * The operations every document table offers. Each *Dao_Impl implements them over its own table.
 */
interface DocumentDao<T> {

    /**
     * Writes the whole list in one transaction through the DAO's insertAllIfNewer.
     */
    suspend fun insertDocuments(documents: ArrayList<T>)

    /**
     * Uids of the documents still to push, oldest clientTimestamp first.
     */
    suspend fun getAllDocuments(): List<String>

    /**
     * The document with this uid if it is still to push, otherwise null.
     */
    suspend fun getDrafts(uid: String?): T?

    /**
     * Deletes the row with this uid and status, returning the number of rows deleted.
     */
    suspend fun deleteByUid(uid: String?, status: Int): Int

    /**
     * Clears pushStatus on the row with this uid unless it was edited after timestamp.
     */
    suspend fun getDocumentsSince(modelId: String?, timestamp: Date?)

    /**
     * Writes the whole document, replacing any stored row with the same uid.
     */
    suspend fun updateDocument(document: T)

    suspend fun updatePushStatus(remoteId: String?, updated: Date?, pushStatus: PushStatus, status: Status)

    /**
     * Drafts are the documents for uid whose status equals the value of Status.draft.
     */
    suspend fun deleteDrafts(uid: String?): Int = deleteByUid(uid, Status.draft.value)
}
